/*
 * Bundles four coroutine bodies into one suspend function object, with the case number fixed by
 * the constructor picking the body. Case 0 runs a SelectorManager's loop and tears it down. Case 1
 * splits incoming TLS records into handshake messages for a producer channel. Case 2 encrypts and
 * writes outgoing records from an actor channel. The last case writes a flow to a stream through a
 * converter. The call argument supplies the per-run scope or stream, and the fields carry fixed
 * receivers.
 */
package net.renvatec

import converter.FlowBodyConverter
import io.ktor.utils.io.ByteWriteChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.io.Buffer
import kotlinx.io.readByteArray
import tls.TlsHandshake
import tls.TlsHandshakeType
import tls.TlsHandshaker
import tls.TlsRecord
import tls.TlsRecordType
import tls.writeRecord
import tls.writeTlsHandshakeType
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class NetworkIoCoroutine private constructor(
    private val case: Int,
    val receiver: Any?,
    val inputState: Any?,
    val extraState: Any?
) : suspend (Any?) -> Any? {

    // Case 0 runs the selector loop of a SelectorManager, case 1 reads handshakes of a TlsHandshaker
    constructor(owner: CoroutineScope, case: Int) : this(case, owner, null, null)

    /**
     * The output channel goes into receiver and the handshaker into inputState, and case 2 reads
     * them back in that arrangement.
     */
    constructor(handshaker: TlsHandshaker, rawOutput: ByteWriteChannel) : this(2, rawOutput, handshaker, null)

    /**
     * The value is the flow to write, while the converter and charset fill the other two fields
     * for the last case.
     */
    constructor(charset: Charset, converter: FlowBodyConverter, value: Any?) : this(3, value, converter, charset)

    override suspend fun invoke(p1: Any?): Any? {
        return invokeSuspend(p1)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(result: Any?): Any? {
        when (this.case) {
            0 -> {
                val manager = receiver as SelectorManager
                // error throws IllegalStateException when the provider returns no selector, before
                // any manager state changes.
                val selector = manager.provider.openSelector() ?: error("openSelector() = null")
                // use closes the selector after all teardown below, even if processing or cleanup
                // throws.
                selector.use { sel ->
                    manager.selectionRef = sel
                    try {
                        manager.process(manager.mailbox, sel)
                    } catch (cause: Throwable) {
                        // On failure, pending suspensions are cancelled with the actual cause; the
                        // finally block then runs the same teardown with a null cause.
                        manager.markClosed()
                        manager.mailbox.close()
                        manager.cancelAllSuspensions(sel, cause)
                    } finally {
                        manager.markClosed()
                        manager.mailbox.close()
                        manager.selectionRef = null
                        manager.cancelAllSuspensions(sel, null)
                    }
                    // Fail every interest still queued after the selector is gone
                    while (true) {
                        // The loop stops once the mailbox yields null, meaning it is empty.
                        val selectable = manager.mailbox.removeFirstOrNull() as Selectable? ?: break
                        manager.cancelSelectable(
                            selectable,
                            ClosedSendChannelException("Failed to apply interest: selector closed")
                        )
                    }
                }
            }
            1 -> {
                val handshaker = receiver as TlsHandshaker
                val output = result as ProducerScope<TlsHandshake>
                while (true) {
                    // Suspends until the next record arrives; one record may hold several
                    // handshake messages, split by the inner loop.
                    val record = handshaker.input.receive()
                    val packet = record.packet
                    if (record.type != TlsRecordType.Handshake) {
                        // The packet is closed before throwing so its bytes are released.
                        packet.close()
                        throw IllegalStateException("TLS handshake expected, got ${record.type}")
                    }
                    while (!packet.exhausted()) {
                        val handshake = TlsHandshake()
                        // Header: type code in the top byte, body length in the lower three bytes
                        val header = packet.readInt()
                        // For example, header 0x0B000123 gives type code 0x0B (11) and body length
                        // 0x123 (291 bytes).
                        val typeCode = header ushr 24
                        handshake.type = TlsHandshakeType.byCode(typeCode)
                            ?: throw IllegalArgumentException("Invalid TLS handshake type code: $typeCode")
                        val body = Buffer()
                        // Reads exactly the declared length and throws if the packet holds fewer
                        // bytes.
                        val bytes = packet.readByteArray(header and 0xffffff)
                        body.write(bytes, 0, bytes.size)
                        handshake.packet = body
                        // These messages are dropped: they are neither hashed nor sent.
                        if (handshake.type == TlsHandshakeType.HelloRequest) {
                            continue
                        }
                        // Other messages except Finished feed the running digest as type, length
                        // and body; peek copies the body so handshake.packet stays readable for
                        // the consumer.
                        if (handshake.type != TlsHandshakeType.Finished) {
                            check(handshake.type != TlsHandshakeType.HelloRequest)
                            val digestRecord = Buffer()
                            digestRecord.writeTlsHandshakeType(handshake.type, handshake.packet.size.toInt())
                            if (handshake.packet.size > 0L) {
                                digestRecord.transferFrom(handshake.packet.peek())
                            }
                            handshaker.digest.update(digestRecord)
                        }
                        output.send(handshake)
                        // Finished ends the coroutine right after being sent, and bytes after it
                        // in the same record are not read.
                        if (handshake.type == TlsHandshakeType.Finished) {
                            packet.close()
                            return Unit
                        }
                    }
                }
            }
            2 -> {
                val handshaker = inputState as TlsHandshaker
                val records = result as ActorScope<TlsRecord>
                val rawOutput = receiver as ByteWriteChannel
                // Runs until the actor channel is closed.
                for (record in records.channel) {
                    try {
                        // The flag is read before the switch below, so the ChangeCipherSpec record
                        // is written in clear and only later records are encrypted.
                        val outgoing = if (handshaker.useCipher) handshaker.cipher.encrypt(record) else record
                        if (record.type == TlsRecordType.ChangeCipherSpec) {
                            handshaker.useCipher = true
                        }
                        rawOutput.writeRecord(outgoing)
                    } catch (cause: Throwable) {
                        // Closing the channel with the cause passes the failure to senders, and
                        // the loop stops.
                        records.channel.close(cause)
                        break
                    }
                }
            }
            else -> {
                val stream = result as OutputStream
                // Text is encoded with the charset stored at construction.
                val writer = OutputStreamWriter(stream, extraState as Charset)
                (inputState as FlowBodyConverter).writeFlow(receiver as Flow<*>, writer)
            }
        }
        // Every case ends with Unit; case 1 reaches it only after Finished.
        return Unit
    }
}
