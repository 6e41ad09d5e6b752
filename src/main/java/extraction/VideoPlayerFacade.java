package extraction;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import javax.inject.Provider;

import androidx.datastore.preferences.protobuf.k_2;
import assetpack.ChunkHeader;
import assetpack.SliceHeader;

/** The pack extraction: its session store and the extractor that runs the queued tasks. */
public class VideoPlayerFacade {
    public final SessionStore sessionStore;
    public final Extractor extractor;

    public VideoPlayerFacade(SessionStore sessionStore, Extractor extractor) {
        this.sessionStore = sessionStore;
        this.extractor = extractor;
    }

    /** The extraction sessions; work on them runs under one lock. */
    public static class SessionStore {
        /**
         * It is reentrant, so work may call runInTransaction again on the same thread.
         */
        public final ReentrantLock lock = new ReentrantLock();

        public Object runInTransaction(Callable<?> work) throws Exception {
            // The lock is taken outside try, so finally never unlocks a lock that was never
            // acquired.
            lock.lock();
            try {
                // The work's result or exception passes through unchanged, and the lock is freed
                // either way.
                return work.call();
            } finally {
                lock.unlock();
            }
        }
    }

    /** Handles one kind of extraction task. */
    public interface TaskHandler<T> {
        void handle(T task) throws Exception;
    }

    /** The queued extraction tasks; nextTask() is null once none is left. */
    public interface TaskQueue {
        k_2 nextTask();
    }

    /**
     * Runs the extraction tasks one at a time (looping guards the loop), each with the handler for
     * its kind; failures go to failureHandler and the session notifier.
     */
    public static class Extractor {
        public final Provider<SessionNotifier> notifierProvider;
        public final AtomicBoolean looping = new AtomicBoolean(false);
        public final TaskQueue taskQueue;
        public final TaskHandler<DownloadTask> downloadHandler;
        public final TaskHandler<MergeTask> mergeHandler;
        public final TaskHandler<VerifyTask> verifyHandler;
        public final TaskHandler<WriteTask> writeHandler;
        public final TaskHandler<ChunkHeader> chunkHandler;
        public final TaskHandler<SliceHeader> sliceHandler;
        private final BiConsumer<Integer, Exception> failureHandler;

        public Extractor(Provider<SessionNotifier> notifierProvider, TaskQueue taskQueue,
                TaskHandler<DownloadTask> downloadHandler, TaskHandler<MergeTask> mergeHandler,
                TaskHandler<VerifyTask> verifyHandler, TaskHandler<WriteTask> writeHandler,
                TaskHandler<ChunkHeader> chunkHandler, TaskHandler<SliceHeader> sliceHandler,
                BiConsumer<Integer, Exception> failureHandler) {
            this.notifierProvider = notifierProvider;
            this.taskQueue = taskQueue;
            this.downloadHandler = downloadHandler;
            this.mergeHandler = mergeHandler;
            this.verifyHandler = verifyHandler;
            this.writeHandler = writeHandler;
            this.chunkHandler = chunkHandler;
            this.sliceHandler = sliceHandler;
            this.failureHandler = failureHandler;
        }

        public void onTaskFailed(int sessionId, Exception error) {
            // The session id is boxed to Integer for the BiConsumer.
            failureHandler.accept(sessionId, error);
        }
    }
}
