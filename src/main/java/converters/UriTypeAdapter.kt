/*
 * Converts JSON values to and from android.net.Uri, or hands the work to an adapter looked up
 * through the mapper. Reading runs locally only when writeAdapter is non-null, and writing only
 * when readAdapter is non-null. Otherwise each finds a delegate with factory.findAdapter and
 * stores it in cachedAdapter, which read, write and nullSafeAdapter share. Locally, a value is
 * read as a JSON tree node and parsed from its string, and a Uri is written as a JSON string of
 * its toString form.
 */
package converters

import android.net.Uri
import contexts.SerializationContext
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Type
import java.net.MalformedURLException
import java.net.UnknownHostException
import json.AdapterFactory
import json.JsonAdapter
import json.JsonIoError
import json.JsonMapper
import json.JsonNode
import json.JsonNullNode
import json.JsonStringNode
import json.JsonSyntaxError
import jsonio.JsonInput
import jsonio.JsonOutput
import jsonio.MalformedJsonError
import serializers.UriDeserializer
import serializers.UriSerializer
import types.TypeInfo

class UriTypeAdapter(
    private val readAdapter: UriSerializer?,
    private val writeAdapter: UriDeserializer?,
    private val factory: JsonMapper,
    private val typeInfo: TypeInfo,
    private val factoryTypeInfo: AdapterFactory,
    private val nullSafe: Boolean
) : DelegatingJsonAdapter() {

    private val context = SerializationContext()

    /**
     * The delegate is found on first need and reused afterwards; Volatile makes a value stored by
     * one thread visible to the others.
     */
    @Volatile
    private var cachedAdapter: JsonAdapter? = null

    @Throws(MalformedJsonError::class, MalformedURLException::class, UnknownHostException::class)
    override fun read(reader: JsonInput): Any? {
        if (writeAdapter == null) {
            var delegate = cachedAdapter
            if (delegate == null) {
                delegate = factory.findAdapter(factoryTypeInfo, typeInfo)
                cachedAdapter = delegate
            }
            return delegate.read(reader)
        }

        // This stays true only if peek throws, so an EOFException then means an empty document
        // rather than input cut off inside a value.
        var isEmpty = true
        var element: JsonNode

        try {
            reader.peek()
            isEmpty = false
            element = BuiltInAdapters.JSON_NODE.read(reader) as JsonNode
        }

        catch (e: EOFException) {
            // an empty document reads as a null node
            if (!isEmpty) {
                throw JsonSyntaxError(e)
            }
            element = JsonNullNode.INSTANCE
        }

        catch (c: MalformedJsonError) {
            throw JsonSyntaxError(c)
        }

        catch (ioe: IOException) {
            throw JsonIoError(ioe)
        }

        catch (nfe: NumberFormatException) {
            throw JsonSyntaxError(nfe)
        }

        // With nullSafe, a JSON null becomes a null result instead of reaching Uri.parse.
        if (nullSafe && element is JsonNullNode) {
            return null
        }

        val typeInformation: Type = typeInfo.type
        val objectContext = context
        return Uri.parse(element.asString())
    }

    @Throws(IOException::class)
    override fun write(writer: JsonOutput, value: Any?) {
        if (readAdapter == null) {
            var delegate = cachedAdapter

            if (delegate == null) {
                delegate = factory.findAdapter(factoryTypeInfo, typeInfo)
                cachedAdapter = delegate
            }

            delegate.write(writer, value)
            return
        }

        // With nullSafe, null is written as JSON null; otherwise the cast below throws on null or
        // on any value that is not a Uri.
        if (nullSafe && value == null) {
            writer.writeNull()
            return
        }

        val typeInformation: Type = typeInfo.type
        val objectContext = context
        val v = value as Uri
        JsonTrees.write(writer, JsonStringNode(v.toString()))
    }

    /**
     * Returns this adapter when readAdapter is set, otherwise the cached or newly looked-up
     * delegate.
     */
    override fun nullSafeAdapter(): JsonAdapter {
        if (readAdapter != null) {
            return this
        }
        return cachedAdapter ?: (factory.findAdapter(factoryTypeInfo, typeInfo).also { cachedAdapter = it })
    }
}
