// Library cases of the R8-merged ActionRunnable that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Size;
import android.view.Surface;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.inmobi.ads.InMobiBanner;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;
import net.pubnative.lite.sdk.HyBid;
            /**
             * Shuts the camera runtime down in order. The registry's four collections and its
             * count are cleared under its lock, then the tracker is reset. If a scheduler thread
             * exists, a LockedExecutor is shut down and the thread quits. The completer is set
             * only after all of this.
             */
            case 0: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                Completer completer = (Completer) this.argument;
                DeviceRegistry registry = runtime.deviceRegistry;
                RegistryState state = registry.registryState;
                synchronized (state.lock) {
                    state.pending.clear();
                    state.active.clear();
                    state.closing.clear();
                    state.released.clear();
                    state.count = 0;
                }
                registry.tracker.reset();
                if (runtime.schedulerThread != null) {
                    Executor executor = runtime.executor;
                    if (executor instanceof LockedExecutor) {
                        LockedExecutor lockedExecutor = (LockedExecutor) executor;
                        synchronized (lockedExecutor.lock) {
                            // isShutdown is checked under the executor's own lock, so two closers
                            // racing here cannot both call shutdown.
                            if (!lockedExecutor.delegate.isShutdown()) {
                                lockedExecutor.delegate.shutdown();
                            }
                        }
                    }
                    runtime.schedulerThread.quit();
                }
                completer.set(null);
                return;
            }
            /**
             * Moves the capture session's lifecycle to DESTROYED and drops the session, camera
             * session and preview stream references. Then taskCompletionSource.d(null) runs. An
             * exception at any step is passed to taskCompletionSource.c instead.
             */
            case 1: {
                CameraSessionHolder holder = (CameraSessionHolder) this.target;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.argument;
                try {
                    SessionLifecycle lifecycle = holder.captureSession;
                    if (lifecycle != null) {
                        lifecycle.registry.moveTo(LifecycleState.DESTROYED);
                    }
                    holder.captureSession = null;
                    holder.cameraSession = null;
                    holder.previewStream = null;
                    taskCompletionSource.d(null);
                } catch (Exception e) {
                    taskCompletionSource.c(e);
                }
                return;
            }
            /**
             * Logs the named event with its bundle unless CrashShield already marks EventLogging
             * as crashing. Any Throwable, errors included, goes to CrashShield instead of the
             * caller.
             */
            case 2: {
                String eventName = (String) this.target;
                Bundle bundle = (Bundle) this.argument;
                if (!CrashShield.isCrashing(EventLogging.class)) {
                    try {
                        Context context = com.facebook.u.a();
                        new com.facebook.appevents.l(context, null).d(bundle, eventName);
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(EventLogging.class, th);
                    }
                }
                return;
            }
            /**
             * Wraps the request in a CallbackTask bound to this dispatcher and adds it to the
             * dispatcher's queue.
             */
            case 3: {
                CallbackDispatcher dispatcher = (CallbackDispatcher) this.target;
                CallbackRequest request = (CallbackRequest) this.argument;
                int count = CallbackDispatcher.instanceCount;
                dispatcher.queue.enqueue(new CallbackTask(request, dispatcher));
                return;
            }
            /**
             * provide may be called only once. A second call finds delegate already set and throws
             * before changing anything. The waiting handler is taken and cleared under the
             * provider's lock, then called outside the lock with the supplier.
             */
            case 4: {
                DeferredProvider provider = (DeferredProvider) this.target;
                ValueSupplier supplier = (ValueSupplier) this.argument;
                if (provider.delegate != DeferredProvider.NOT_PROVIDED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = supplier;
                }
                handler.handle(supplier);
                return;
            }
            /**
             * Until values exists, suppliers wait in pendingSuppliers. After that, each supplier
             * is resolved at once and its value added. Both paths run under the set's lock, so no
             * supplier can slip between the two states.
             */
            case 5: {
                LazySet lazySet = (LazySet) this.target;
                ValueSupplier supplier = (ValueSupplier) this.argument;
                synchronized (lazySet) {
                    if (lazySet.values == null) {
                        lazySet.pendingSuppliers.add(supplier);
                    } else {
                        lazySet.values.add(supplier.get());
                    }
                }
                return;
            }
            /**
             * Applies the factory's priority and, when set, its StrictMode thread policy to the
             * current thread before running the task. Work started through the factory therefore
             * runs with both.
             */
            case 6: {
                PriorityThreadFactory factory = (PriorityThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                android.os.Process.setThreadPriority(factory.priority);
                StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            /**
             * Forwards the renderer event as a kind 2 DispatchTask posted to the dispatcher's
             * handler. When the handler is null, the event is dropped.
             */
            case 7: {
                MultiAdapter multiAdapter = (MultiAdapter) this.target;
                RendererEvent event = (RendererEvent) this.argument;
                EventDispatcher dispatcher = ((DispatchingRenderer) multiAdapter.delegate).eventDispatcher;
                Handler handler = dispatcher.handler;
                if (handler != null) {
                    handler.post(new DispatchTask(dispatcher, event, 2));
                }
                return;
            }
            /**
             * Obtains the output's surface on the GL executor, passing a kind 1 SwitchConsumer for
             * the output. The surface is registered with the renderer and stored under its output
             * in outputSurfaces.
             */
            case 8: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                SurfaceOutput output = (SurfaceOutput) this.argument;
                Surface surface = output.getSurface(processor.glExecutor, new SwitchConsumer(processor, 1, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            /**
             * Creates an input surface for the request. The renderer must be initialized and this
             * must run on its GL thread, or the checks fail. inputSurfaceCount rises by one for
             * each request.
             */
            case 9: {
                SurfaceProcessor processor = (SurfaceProcessor) this.target;
                SurfaceRequest request = (SurfaceRequest) this.argument;
                processor.inputSurfaceCount++;
                GlRenderer renderer = processor.renderer;
                GlChecks.checkInitState(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                int textureId = renderer.textureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                Size size = request.resolution;
                // The texture's buffer takes the request's resolution, for example 1920x1080,
                // before a Surface is made over it.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                GlExecutor executor = processor.glExecutor;
                request.addListener(executor, new IndexedCallback(processor, 13, request));
                // The texture and surface are passed to the release callback so they can be dealt
                // with when the request lets the surface go. New frames then reach the processor
                // on glHandler.
                request.provideSurface(surface, executor, new SurfaceReleaseCallback(processor, request, surfaceTexture, surface));
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            }
            /**
             * Blocks until the surface's termination future finishes. On success the active count
             * drops by one and is logged with the total.
             */
            case 10: {
                TerminableSurface terminableSurface = (TerminableSurface) this.target;
                String stackTrace = (String) this.argument;
                try {
                    terminableSurface.terminationFuture.get();
                    terminableSurface.logCounts(TerminableSurface.activeCount.decrementAndGet(), TerminableSurface.totalCount.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    LogUtil.logMessage("DeferrableSurface", "Unexpected surface termination for " + terminableSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (terminableSurface.lock) {
                        Boolean closed = terminableSurface.closed;
                        int useCount = terminableSurface.useCount;
                        Object[] formatArgs = new Object[3];
                        formatArgs[0] = terminableSurface;
                        formatArgs[1] = closed;
                        formatArgs[2] = useCount;
                        String format = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", formatArgs);
                        throw new IllegalArgumentException(format, e);
                    }
                }
            }
            /**
             * Runs the callable on this thread and completes the future with its value, or with
             * any Exception it throws.
             */
            case 11: {
                Callable callable = (Callable) this.target;
                AbstractResultFuture future = (CallableFuture) ((TaggedHolder) this.argument).payload;
                try {
                    future.set(callable.call());
                } catch (Exception e) {
                    future.setException(e);
                }
                return;
            }
            /**
             * Works like the single-input case, except the request's primary flag picks the
             * primary or the secondary texture. Each SurfaceTexture is kept in its own field, and
             * only the secondary one gets a frame listener.
             */
            case 12: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) this.target;
                SurfaceRequest request = (SurfaceRequest) this.argument;
                processor.inputSurfaceCount++;
                DualGlRenderer renderer = processor.renderer;
                boolean primary = request.primary;
                Size size = request.resolution;
                GlChecks.checkInitState(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                int textureId = primary ? renderer.primaryTextureId : renderer.secondaryTextureId;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface = new Surface(surfaceTexture);
                request.provideSurface(surface, processor.glExecutor, new DualSurfaceReleaseCallback(processor, surfaceTexture, surface));
                if (primary) {
                    processor.primaryTexture = surfaceTexture;
                } else {
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                }
                return;
            }
            /**
             * Works like case 8 for the dual processor, except a kind 2 SwitchConsumer is passed
             * with the output.
             */
            case 13: {
                DualSurfaceProcessor processor = (DualSurfaceProcessor) this.target;
                SurfaceOutput output = (SurfaceOutput) this.argument;
                Surface surface = output.getSurface(processor.glExecutor, new SwitchConsumer(processor, 2, output));
                processor.renderer.registerOutputSurface(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 14: {
                InsetsHelper insetsHelper = (InsetsHelper) this.target;
                ((SwitchConsumer) this.argument).accept((InsetsSnapshot) insetsHelper.snapshot);
                return;
            }
            /**
             * Applies a playback update only once all acknowledged operations are in. Example: 3
             * pending acks minus an update carrying 2 leaves 1, so nothing more happens until a
             * later update brings the count to 0.
             */
            case 15: {
                PlaybackController controller = (PlaybackController) this.target;
                PlaybackUpdate update = (PlaybackUpdate) this.argument;
                int remainingAcks = controller.pendingAcks -= update.operationAcks;
                // A position discontinuity is remembered across updates, so one that arrived with
                // an earlier, non-final update still reaches updateState.
                if (update.positionDiscontinuity) {
                    controller.pendingDiscontinuityReason = update.discontinuityReason;
                    controller.hasPendingDiscontinuity = true;
                }
                if (remainingAcks == 0) {
                    MediaTimeline timeline = ((PlaybackState) update.state).timeline;
                    // When the timeline goes from non-empty to empty, the masking window index is
                    // reset to -1 and the masking position to 0.
                    if (!controller.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        controller.maskingWindowIndex = -1;
                        controller.maskingPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List childTimelines = Arrays.asList(((PlaylistTimeline) timeline).childTimelines);
                        // Child timelines are matched to holders by index. The two counts must be
                        // equal or checkState fails.
                        Checks.checkState(childTimelines.size() == controller.holders.size());
                        for (int index = 0; index < childTimelines.size(); index++) {
                            ((TimelineHolder) controller.holders.get(index)).timeline = (MediaTimeline) childTimelines.get(index);
                        }
                    }
                    boolean discontinuity = true;
                    long position = -9223372036854775807L;
                    // A pending discontinuity is reported unless the new state has the same period
                    // and its requested position equals the current position.
                    if (controller.hasPendingDiscontinuity) {
                        PlaybackState newState = (PlaybackState) update.state;
                        if (newState.periodId.equals(controller.playbackState.periodId) && newState.requestedPosition == controller.playbackState.currentPosition) {
                            discontinuity = false;
                        }
                        if (discontinuity) {
                            // For a content period, the position is the requested position plus
                            // the period's position in its window, for example 5,000 + 2,000 =
                            // 7,000. For an ad period or an empty timeline it is the requested
                            // position alone.
                            if (!timeline.isEmpty() && !newState.periodId.isAd()) {
                                PeriodId periodId = newState.periodId;
                                long requestedPosition = newState.requestedPosition;
                                Object periodUid = periodId.periodUid;
                                PeriodInfo period = controller.period;
                                timeline.getPeriod(periodUid, period);
                                position = requestedPosition + period.positionInWindow;
                            } else {
                                position = newState.requestedPosition;
                            }
                        }
                    } else {
                        position = -9223372036854775807L;
                        discontinuity = false;
                    }
                    // The pending flag is cleared before updateState, so the next batch of updates
                    // starts without it.
                    controller.hasPendingDiscontinuity = false;
                    controller.updateState((PlaybackState) update.state, 1, discontinuity, controller.pendingDiscontinuityReason, position, -1);
                }
                return;
            }
            case 17:
                ((ContinuationBase) this.target).resume((ResultValue) this.argument);
                return;
            /**
             * Reads the advertising ID only while the context is still referenced.
             * getAdvertisingIdInfo(Context) is looked up by reflection, called statically, and the
             * id and limit-tracking flag are read from its result. Any failure leaves id null and
             * the flag false.
             */
            case 18: {
                TaggedHolder taggedHolder = (TaggedHolder) this.target;
                AdvertisingIdCallback reportCompletion = (AdvertisingIdCallback) this.argument;
                Reference reference = (WeakReference) taggedHolder.payload;
                String id = null;
                boolean limitAdTracking = false;
                if (reference.get() != null) {
                    try {
                        ArrayList paramTypes = new ArrayList<>();
                        ArrayList paramValues = new ArrayList<>();
                        Class rootClass = AdvertisingIdClient.class;
                        Context context = (Context) reference.get();
                        paramTypes.add(Context.class);
                        paramValues.add(context);
                        Class[] methodParamTypes = (Class[]) paramTypes.toArray(new Class[paramTypes.size()]);
                        // Look up getAdvertisingIdInfo(Context) on the class or one of its superclasses.
                        while (true) {
                            if (rootClass == null) {
                                // When the class chain ends without the method, the exception
                                // thrown here goes to the outer catch, which yields the null-id
                                // result.
                                throw new NoSuchMethodException();
                            }
                            Method method;
                            try {
                                method = rootClass.getDeclaredMethod("getAdvertisingIdInfo", methodParamTypes);
                            } catch (NoSuchMethodException e) {
                                String logTag = HyBid.a;
                                // If this class does not declare the method, the search moves to
                                // its superclass and tries again.
                                rootClass = rootClass.getSuperclass();
                                continue;
                            }
                            Object info = method.invoke(null, paramValues.toArray());
                            id = TaggedHolder.getAdvertisingId(info);
                            limitAdTracking = TaggedHolder.isLimitAdTrackingEnabled(info);
                            break;
                        }
                    } catch (Exception e) {
                        String logTag = HyBid.a;
                        AdLogger.logError("HyBidAdvertisingId", "Unable to obtain Advertising ID.", null);
                    }
                }
                // The result is posted to the main looper in every case, even when the context is
                // gone or the lookup failed. The callback therefore always runs, and never inline.
                new Handler(Looper.getMainLooper()).postDelayed(new SwitchRunnable(reportCompletion, id, limitAdTracking, 1), 0L);
                return;
            }
            /**
             * Notifies a copy of the listener set, so listeners added or removed during
             * notification do not change this pass. CrashShield guards the call the same way as
             * for event logging.
             */
            case 19: {
                EventPublisher publisher = (EventPublisher) this.target;
                AdCallbackTaskPost adCallbackTaskPost = (AdCallbackTaskPost) this.argument;
                if (!CrashShield.isCrashing(EventPublisher.class)) {
                    try {
                        CopyOnWriteArraySet listeners = publisher.listeners;
                        publisher.notifyListeners(new ArrayList<>(listeners), adCallbackTaskPost);
                    } catch (Throwable th) {
                        CrashShield.handleThrowable(EventPublisher.class, th);
                    }
                }
                return;
            }
            case 20:
                InMobiBanner.a((InMobiBanner) this.target, (BannerEvent) this.argument);
                return;
            case 21:
                ((InsetsConsumer) this.target).accept((InsetsSnapshot) this.argument);
                return;
            /**
             * Attaches the callback before reading the result from the asset. IO and
             * unsupported-operation failures become a ResultRetrievalException with the cause
             * appended to its message. A decode failure becomes an InvalidResultException, with
             * the message when there is one. Only a successful read sets the value.
             */
            case 22: {
                FileResultTask task = (FileResultTask) this.target;
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) this.argument;
                ResultService resultService = task.service;
                Completer callback = task.callback;
                resultService.attachCallback(callback);
                String result;
                try {
                    result = AssetDecoder.readResult(assetFileDescriptor, resultService.options, false);
                } catch (IOException e) {
                    callback.setException(new ResultRetrievalException(MessageFormatter.appendMessage(e, new StringBuilder("Retrieving result failed: "))));
                    return;
                } catch (UnsupportedOperationException e) {
                    callback.setException(new ResultRetrievalException(MessageFormatter.appendMessage(e, new StringBuilder("Retrieving result failed: "))));
                    return;
                } catch (DecodeException e) {
                    if (e.getMessage() != null) {
                        callback.setException(new InvalidResultException(e.getMessage()));
                        return;
                    }
                    callback.setException(new InvalidResultException());
                    return;
                }
                callback.set(result);
                return;
            }
            case 23:
                ((Context) this.target).unbindService((BoundServiceConnection) this.argument);
                return;
            /**
             * Finishes the job with false, so the job is not asked to be rescheduled.
             */
            case 24: {
                JobService jobService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int serviceState = JobInfoSchedulerService.a;
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 25: {
                IdentifierSet identifierSet = (IdentifierSet) this.target;
                SetListener setListener = (SetListener) this.argument;
                Set ids = new HashSet<>();
                // A null identifier set leaves ids empty instead of failing.
                if (identifierSet != null) {
                    ids.addAll((LinkedHashSet) identifierSet.ids);
                }
                ((SetConsumer) setListener.target).getClass();
                return;
            }
            /**
             * Submits the task to the relay's scheduler on this runnable's thread.
             */
            case 26: {
                TaskRelay relay = (TaskRelay) this.target;
                CancellableTask task = (CancellableTask) this.argument;
                ((TaskScheduler) relay.scheduler).submit(task);
                return;
            }
            /**
             * Delivers the result only while the task's active flag is still set, so a task that
             * is no longer active never reaches its callback.
             */
            case 27: {
                CancellableTask task = (CancellableTask) this.target;
                TaskResult taskResult = (TaskResult) this.argument;
                if (task.active.get()) {
                    taskResult.getClass();
                    task.callback.deliver(taskResult.value);
                }
                return;
            }
