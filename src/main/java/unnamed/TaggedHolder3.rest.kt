// Library cases of the R8-merged TaggedHolder3 that nothing in the app reaches, moved here unchanged; this file stays out of the build.
import android.animation.Animator
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils
import android.view.Surface
import android.widget.EditText
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.common.util.concurrent.ListenableFuture
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
/**
 * Holds a numeric tag and two untyped slots, first and second, whose contents depend entirely on
 * which constructor ran, and each method casts those slots back to the types its own constructor
 * stored. A method therefore works only on an instance built by the matching constructor;
 * otherwise the cast fails at runtime. Several method groups keep state in the slots across calls.
 * These include a Reed-Solomon encoder that caches generator polynomials, persisted installation
 * details behind a lazily created file, an ad-request builder whose metrics object is later filled
 * by logAdRequest, a per-lifecycle request-manager cache, and a task sequencer chained through an
 * atomic reference. The companion object holds a lazily created shared instance and helpers that
 * read or write a holder's slots.
 */
class TaggedHolder3: ComponentFactory, PermissionListener, HttpCallback, NativeAdRequestListener, AdApiClient, StringResultCallback, FutureResultCallback {
    /**
     * General two-slot form: the caller picks the tag and first, and second is explicitly cleared.
     */
    public constructor(tag: Int, first: Any?) {
        this.tag = tag
        this.first = first
        this.second = null
    }

    public constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    /**
     * The parameter order puts second before first, the reverse of the slot names, so callers must
     * pass the values in that order.
     */
    public constructor(second: Any?, first: Any?, flag: Boolean, tag: Int) {
        this.tag = tag

        this.second = second
        this.first = first
    }

    /**
     * The empty map in first caches one LifecycleRequestManager per lifecycle for
     * getRequestManager, and second keeps the factory.
     */
    public constructor(c: RequestManagerFactory) {
        this.tag = 10
        this.first = HashMap<Any?, Any?>()
        this.second = c
    }

    /**
     * Only second is set here. getInstallationFile later fills first with the installation File
     * the first time it is asked.
     */
    public constructor(c: AppContextHolder) {
        this.tag = 23

        this.second = c
    }

    /**
     * The Application is read back as a Context by createBackendFactory, which builds its backend
     * map into second when that slot is null.
     */
    public constructor(b: Application) {
        this.tag = 22

        this.first = b
    }

    /**
     * bind writes its two arguments into this TaggedPair and returns the BoundTarget kept in
     * second.
     */
    public constructor(c: BoundTarget) {
        this.tag = 12

        this.first = TaggedPair(12, false)
        this.second = c
    }

    /**
     * The cache starts with the constant polynomial 1 at index 0. encode appends one entry per
     * degree, so entry k is always the generator of degree k.
     */
    public constructor(b: GaloisField) {
        this.tag = 26

        this.first = b
        this.second = ArrayList<Any?>()
        (this.second as ArrayList<Any?>).add(GaloisPolynomial(b, intArrayOf(1)))
    }

    /**
     * Installs a text watcher on the field and then swaps in a shared editable factory, so
     * editables created afterwards come from that factory.
     */
    constructor(editText: EditText) {
        this.tag = 1

        this.first = editText
        this.second = TextChangeWatcher(editText)
        editText.addTextChangedListener((this.second as TextChangeWatcher))

        // Double-checked locking: the unlocked test skips the monitor once the factory exists, and
        // the test inside the lock stops two threads from each creating one.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // The class is looked up without initialising it. If the lookup throws,
                        // the error is swallowed, watcherClass keeps its previous value, and the
                        // factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (ignored: Throwable) {
                    }
                    // Publishing the instance only after the lookup means readers never see a
                    // factory whose watcherClass lookup has not yet run.
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // This runs on every construction and reuses the single shared factory instance.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    /**
     * Used by the companion getInstance. The profile store sits in first, and second starts as an
     * empty map.
     */
    public constructor(b: ProfileStoreBoundaryInterface) {
        this.tag = 25

        this.second = HashMap<Any?, Any?>()
        this.first = b
    }

    /**
     * Wraps the registry in first, and second holds a MapHolder whose entries map starts empty.
     */
    public constructor(b: TaggedRegistry) {
        this.tag = 16

        val wrapper = RegistryWrapper(b)
        val holder = MapHolder()
        holder.entries = HashMap<Any?, Any?>()
        this.second = holder
        this.first = wrapper
    }

    /**
     * The animator goes in second, and first is cleared.
     */
    public constructor(b: Animator) {
        this.tag = 5

        this.first = null
        this.second = b
    }

    /**
     * this(0) reaches the else branch of the Int constructor, which allocates a CurvePoint and a
     * 10-long array. addPoints then writes the products from partial into exactly those two
     * objects.
     */
    public constructor(partial: PartialPoint) : this(0) {
        this.tag = 0
        addPoints(this, partial)
    }

    /**
     * Only tags 2, 3, 4, 7, 8 and 21 get their own setup. Any other value, for example 9, falls to
     * the else branch and the tag is rewritten to 0.
     */
    public constructor(i: Int) {
        this.tag = i

        when (i) {
            // The DataOutputStream writes into the byte buffer kept in first, so reading first
            // shows everything written so far. The buffer starts at 512 bytes and grows as needed.
            2 -> {
                val byteArrayOutputStream = ByteArrayOutputStream(512)
                this.first = byteArrayOutputStream
                this.second = DataOutputStream(byteArrayOutputStream)
            }
            // The reference starts at an already-completed future, so the first task passed to
            // enqueue has nothing to wait for.
            3 -> {
                this.first = AtomicReference(CompletedFutures.voidFuture)
                this.second = TaggedRegistry(2)
            }
            // Two independent empty lists fill the two slots.
            4 -> {
                this.first = ArrayList<Any?>()
                this.second = ArrayList<Any?>()
            }
            7 -> {
                this.first = HashMap<Any?, Any?>()
            }
            // The builder is given this holder as its owner before it is stored in second.
            8 -> {
                val builder: ModuleBuilder = TaggedModuleBuilder(1)
                this.second = builder

                builder.setMode(ModuleMode.STANDALONE)
                builder.owner = this
                TaggedFunction()
            }
            // The node vector starts with capacity for 16 entries, all null.
            21 -> {
                this.first = NodeVector(arrayOfNulls<UiLayoutNode>(16))
            }
            else -> {
                this.tag = 0
                this.first = CurvePoint()
                this.second = LongArray(10)
            }
        }
    }


    /**
     * The pair is overwritten on every call, so only the most recent left and right remain visible
     * to whoever holds the BoundTarget.
     */
    public fun bind(left: Any?, right: Any?): Any? = let {
        val pair = (this.first as TaggedPair)
        pair.first = left
        pair.second = right
        return@let (this.second as BoundTarget?)
    }

    /**
     * Builds the native ad URL in a fixed order: the api/v3/native path, then the leading
     * parameters, then annotated signal-provider fields, then the trailing parameters. It resets
     * the metrics object and either fails at once or sends an HTTP request with first as the
     * Context.
     */
    public override fun requestAd(request: AdRequestParams, userAgent: String?, callback: AdRequestCallback) {
        val nativeRequest = request as NativeAdRequestParams
        val builder = Uri.parse("https://api.pubnative.net/").buildUpon()
        builder.appendPath("api")
        builder.appendPath("v3")
        builder.appendPath("native")
        ApiUrlComposer.appendParams(builder, nativeRequest, ApiUrlComposer.leadingParams)
        // A signal provider contributes only its fields that carry a QueryParam annotation. The
        // per-class field map is shared through a static cache.
        for (provider in nativeRequest.signalProviders as CopyOnWriteArrayList<SignalProvider>) {
            val type = provider.javaClass
            val cache = ApiUrlComposer.fieldCache as ConcurrentHashMap<Class<*>, Map<Field, QueryParam>>
            // Double-checked locking on the shared cache means each provider class is normally
            // reflected only once.
            var fields = cache[type]
            if (fields == null) {
                synchronized(cache) {
                    fields = cache[type]
                    if (fields == null) {
                        val found = HashMap<Field, QueryParam>()
                        // Annotated fields are made accessible so that key.get(provider) below can
                        // read private fields.
                        try {
                            for (field in type.declaredFields) {
                                val annotation = field.getAnnotation(QueryParam::class.java)
                                if (annotation != null) {
                                    field.isAccessible = true
                                    found[field] = annotation
                                }
                            }
                            // The map is cached only if reflection finishes. After an exception
                            // the partial map is still used for this request, and the next request
                            // reflects the class again.
                            cache[type] = found
                        } catch (e: SecurityException) {
                            HyBidLogger.error(
                                "PNApiUrlComposer",
                                "Cannot reflect signal fields for " + type.simpleName + " - security exception: " + e.message,
                                null
                            )
                        } catch (e: Exception) {
                            HyBidLogger.error(
                                "PNApiUrlComposer",
                                "Unexpected error reflecting signal fields for " + type.simpleName,
                                e
                            )
                        }
                        // This assignment runs whether or not reflection threw, so fields is never
                        // null at the later loop.
                        fields = found
                    }
                }
            }
            // Each entry pairs a reflected field with its annotation, and the annotation's name
            // becomes the query parameter key.
            for ((key, value) in fields!!) {
                try {
                    val raw: Any? = key.get(provider)
                    // In Kotlin, toString on a null Any? returns the text "null". The check below
                    // filters that text out, so null fields add no parameter.
                    var text = raw.toString()
                    // For example, a list printing as "[a, b]" is sent as "a,b". An empty list
                    // gives "[]", which becomes an empty string and is skipped.
                    if (raw != null && Iterable::class.java.isAssignableFrom(key.type)) {
                        // Collections are sent as a comma separated list without brackets and spaces
                        text = text.substring(1, text.length - 1).replace(Regex("\\s+"), "")
                    }
                    // A parameter is appended only when both the value text and the annotation
                    // name are non-empty.
                    if (!TextUtils.isEmpty(text) && text != "null" && !TextUtils.isEmpty(value.name)) {
                        builder.appendQueryParameter(value.name, text)
                    }
                } catch (ignored: IllegalAccessException) {
                }
            }
        }
        ApiUrlComposer.appendParams(builder, nativeRequest, ApiUrlComposer.trailingParams)
        val url = builder.build().toString()
        // A fresh metrics object is set before sending, so getRequestMetrics reflects only the
        // latest request, and logAdRequest writes into it.
        this.second = JSONObject()
        // With an empty URL the callback fails with code 21 and no request is sent.
        if (TextUtils.isEmpty(url)) {
            val error = HyBidError("PNApiClient - Error: invalid request URL")
            error.code = 21
            callback.onFailure(error)
        } else {
            val startTime = System.currentTimeMillis()
            val headers = HashMap<String, String>()
            // The User-Agent header is added only when a non-empty value was passed in.
            if (!TextUtils.isEmpty(userAgent)) {
                headers["User-Agent"] = userAgent!!
            }
            val context = this.first as Context?
            val handler = AdResponseHandler(this, url, startTime, callback)
            // The handler keeps this holder, the URL, the start time and the caller's callback for
            // when the response arrives.
            HttpRequestSender.send(1, handler, context, url, null, headers, RequestTimeouts.defaultTimeout(), true, false)
        }
    }

    public override fun onRequested() {
    }

    /**
     * Errors with code 1 are not logged by the first check, and any other HyBidError is. If first
     * holds a pair, its second is the mediation callback, which fails with code 3.
     */
    public override fun onRequestFailed(e: Throwable) {
        if (e is HyBidError) {
            if (e.code == 1) {
                e.message

            } else {
                HyBidLogger.error("HyBidNativeAdRequest", e.message, null)
            }
        }
        // first can be null, in which case the failure only reaches the logging above.
        val pair = (this.first as TaggedPair?)
        if (pair != null) {
            HyBidLogger.error("HyBidMediationNativeCustomEvent", e.message, null)
            val errorMessage = e.message
            (pair.second as MediationAdLoadCallback<*, *>).onFailure(
                AdError(
                    3, if (TextUtils.isEmpty(errorMessage)) "No fill." else errorMessage,
                    "undefined"
                )
            )
        }
    }

    /**
     * Returns the object that requestAd last reset, or null before the first request.
     */
    public override fun getRequestMetrics(): JSONObject? = let { (this.second as JSONObject?) }

    /**
     * second must be another holder whose first is a list of items. The first item with a matching
     * id decides the result, and false comes back when none matches.
     */
    public fun findFlag(id: Long): Boolean {
        val elements = (this.second as TaggedHolder3).first as List<IdentifiedItem>
        return elements.firstOrNull { it.id == id }?.flag ?: false
    }

    /**
     * The value obtained from first becomes the config and the second source is passed through
     * unchanged. A new ComposedComponent is built on every call.
     */
    public override fun get(): Any {
        val mapper = TaggedMapper(19)
        val function = TaggedFunction(18)
        val value = (this.first as InstanceSource).get()
        val source = this.second as InstanceSource?
        val config = value as SourceConfig?
        val timeSource = TimeSource.DEFAULT
        return ComposedComponent(mapper, function, timeSource, config, source)
    }

    /**
     * Reed-Solomon encoding: the last [ecBytes] entries of [toEncode] are replaced by
     * the error correction codewords computed from the data entries before them.
     */
    public fun encode(toEncode: IntArray, ecBytes: Int) {
        // first is the Galois field supplied by the constructor that seeded the generator cache.
        val field = this.first as GaloisField
        // Negative ecBytes is not caught here. It passes this test and is rejected later.
        if (ecBytes == 0) {
            throw IllegalArgumentException("No error correction bytes")
        }
        // For example, a 26-entry array with ecBytes 10 leaves 16 data entries in front of 10
        // slots that will be overwritten.
        val dataBytes = toEncode.size - ecBytes
        if (dataBytes <= 0) {
            throw IllegalArgumentException("No data bytes provided")
        }
        val generators = this.second as ArrayList<GaloisPolynomial>
        // Missing generators are built up one degree at a time. The degree d generator is the
        // degree d-1 one multiplied by (x + α^(d-1+generatorBase)), and in this field minus is the
        // same as plus.
        if (ecBytes >= generators.size) {
            var last = generators[generators.size - 1]
            for (degree in generators.size..ecBytes) {
                var factor = IntArray(2)
                factor[0] = 1
                // The field's exp table supplies the root α^(d-1+generatorBase) for the new linear
                // factor.
                factor[1] = field.expTable[degree - 1 + field.generatorBase]
                if (factor[0] == 0) {
                    var firstNonZero = 1
                    while (firstNonZero < 2 && factor[firstNonZero] == 0) {
                        firstNonZero++
                    }
                    if (firstNonZero == 2) {
                        factor = intArrayOf(0)
                    } else {
                        val length = 2 - firstNonZero
                        val trimmed = IntArray(length)
                        System.arraycopy(factor, firstNonZero, trimmed, 0, length)
                        factor = trimmed
                    }
                }
                val lastField = last.field
                if (lastField != field) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val lastCoefficients = last.coefficients
                // A leading zero coefficient marks the zero polynomial, and the product with
                // anything is then zero.
                if (lastCoefficients[0] == 0 || factor[0] == 0) {
                    last = lastField.zero
                } else {
                    val length = lastCoefficients.size
                    val factorLength = factor.size
                    // This is a schoolbook polynomial multiply with XOR as addition, and the
                    // product length is the sum of the lengths minus 1. For example, (1) times (1,
                    // a) gives (1, a).
                    val product = IntArray(length + factorLength - 1)
                    for (i in 0 until length) {
                        val coefficient = lastCoefficients[i]
                        for (j in 0 until factorLength) {
                            product[i + j] = product[i + j] xor lastField.multiply(coefficient, factor[j])
                        }
                    }
                    last = GaloisPolynomial(lastField, product)
                }
                // Appending in degree order keeps the invariant that list index equals generator
                // degree.
                generators.add(last)
            }
        }
        // This lookup is valid because the loop above guarantees the list has more than ecBytes
        // entries.
        val generator = generators[ecBytes]
        var info = IntArray(dataBytes)
        System.arraycopy(toEncode, 0, info, 0, dataBytes)
        if (dataBytes == 0) {
            throw IllegalArgumentException()
        }
        // Leading zeros are stripped so that coefficient 0 is the highest non-zero term. Input
        // that is all zeros becomes the zero polynomial [0].
        if (dataBytes > 1 && info[0] == 0) {
            var firstNonZero = 1
            while (firstNonZero < dataBytes && info[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == dataBytes) {
                info = intArrayOf(0)
            } else {
                val length = dataBytes - firstNonZero
                val trimmed = IntArray(length)
                System.arraycopy(info, firstNonZero, trimmed, 0, length)
                info = trimmed
            }
        }
        if (ecBytes < 0) {
            throw IllegalArgumentException()
        }
        val infoLength = info.size
        // Appending ecBytes zero coefficients multiplies the data polynomial by x^ecBytes.
        // Multiplying by 1 keeps each value.
        val shifted = IntArray(infoLength + ecBytes)
        for (i in 0 until infoLength) {
            shifted[i] = field.multiply(info[i], 1)
        }
        var remainder = GaloisPolynomial(field, shifted)
        val generatorField = generator.field
        val generatorCoefficients = generator.coefficients
        val sameField = field == generatorField
        val zero = field.zero
        if (!sameField) {
            throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
        }
        if (generatorCoefficients[0] == 0) {
            throw IllegalArgumentException("Divide by 0")
        }
        val generatorDegree = generator.degree()
        val leading = generatorCoefficients[generatorCoefficients.size - 1 - generatorDegree]
        if (leading == 0) {
            throw ArithmeticException()
        }
        // This computes the inverse of the generator's leading coefficient through the log and exp
        // tables, so the long division can scale by multiplying instead of dividing.
        val inverseLeading = field.expTable[field.size - field.logTable[leading] - 1]
        var quotient = zero
        // Long division runs until the remainder's degree drops below the generator's degree or
        // the remainder becomes zero. Each pass removes the remainder's current leading term.
        while (true) {
            val remainderCoefficients = remainder.coefficients
            if (remainder.degree() < generator.degree() || remainderCoefficients[0] == 0) {
                break
            }
            var degreeDifference = remainder.degree() - generator.degree()
            val remainderDegree = remainder.degree()
            // The scale is chosen so that scale times the generator's leading coefficient equals
            // the remainder's leading coefficient. Adding the term then cancels that leading term.
            val scale = field.multiply(
                remainderCoefficients[remainderCoefficients.size - 1 - remainderDegree],
                inverseLeading
            )
            val termField = generator.field
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val term: GaloisPolynomial
            if (scale == 0) {
                term = termField.zero
            } else {
                val length = generatorCoefficients.size
                // Trailing zeros shift the scaled generator up by degreeDifference, giving scale *
                // generator * x^diff.
                val scaled = IntArray(length + degreeDifference)
                for (i in 0 until length) {
                    scaled[i] = termField.multiply(generatorCoefficients[i], scale)
                }
                term = GaloisPolynomial(termField, scaled)
            }
            if (degreeDifference < 0) {
                throw IllegalArgumentException()
            }
            val monomial: GaloisPolynomial
            if (scale == 0) {
                monomial = zero
            } else {
                // The monomial scale * x^diff needs diff+1 coefficients with the scale in front.
                degreeDifference++
                val monomialCoefficients = IntArray(degreeDifference)
                monomialCoefficients[0] = scale
                monomial = GaloisPolynomial(field, monomialCoefficients)
            }
            // The quotient is built up as the loop runs, but only the remainder is written back to
            // the array.
            quotient = quotient.addOrSubtract(monomial)
            remainder = remainder.addOrSubtract(term)
        }
        // Index 1 picks the remainder out of the quotient and remainder pair.
        val resultCoefficients = arrayOf(quotient, remainder)[1].coefficients
        // A short remainder is padded with leading zeros. For example, with ecBytes 10 and an
        // 8-coefficient remainder, two zeros come first and then the 8 codewords.
        val numZeroCoefficients = ecBytes - resultCoefficients.size
        for (i in 0 until numZeroCoefficients) {
            toEncode[dataBytes + i] = 0
        }
        System.arraycopy(resultCoefficients, 0, toEncode, dataBytes + numZeroCoefficients, resultCoefficients.size)
    }

    /**
     * With tag 15 a failure is treated as impossible and rethrown. Any other tag still completes
     * the callback normally.
     */
    public override fun onFailure(error: Throwable) {
        when (tag) {
            15 -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", error)
            else -> {
                val callback = this.first as CompletionCallback
                (this.second as ConsentRequester).javaClass
                callback.onComplete()
                return
            }
        }
    }

    /**
     * A parse failure goes to callback.onFailure and a successful parse goes to
     * callback.onResponse. Throwables raised by the callback itself are printed, not propagated,
     * unless throwIfFatal rethrows them.
     */
    public override fun onResponse(call: HttpCall, response: RawResponse) {
        val callback = this.first as RequestCallback
        val serviceCall = this.second as ServiceCall
        val parsed: ParsedResponse
        try {
            parsed = serviceCall.parseResponse(response)
        } catch (t: Throwable) {
            // Fatal throwables escape here before any callback runs, and the rest are reported as
            // a failure.
            ErrorUtils.throwIfFatal(t)
            try {
                callback.onFailure(serviceCall, t)
            } catch (t: Throwable) {
                ErrorUtils.throwIfFatal(t)
                t.printStackTrace()
            }
            return
        }
        // Parsing happens outside this try, so an exception thrown by onResponse is never reported
        // as a parse failure.
        try {
            callback.onResponse(serviceCall, parsed)
        } catch (t: Throwable) {
            ErrorUtils.throwIfFatal(t)
            t.printStackTrace()
        }
    }

    /**
     * Forwards the IOException to the callback with the stored service call, and swallows
     * non-fatal throwables raised by that callback.
     */
    public override fun onFailure(call: HttpCall, e: IOException) {
        try {
            (this.first as RequestCallback).onFailure(this.second as ServiceCall, e)
            return
        } catch (t: Throwable) {
            ErrorUtils.throwIfFatal(t)
            t.printStackTrace()
            return
        }
    }

    /**
     * The callback completes exactly once on every path, whether the JSON parses or an Exception
     * or Error is thrown.
     */
    public override fun onSuccess(result: String) {
        val requester = this.second as ConsentRequester

        val callback = this.first as CompletionCallback
        requester.javaClass

        try {
            val json = JSONObject(result)
            ConsentParser().parse(json)
            callback.onComplete()
            return
        } catch (e: Exception) {
            callback.onComplete()
            return
        } catch (e: Error) {
            callback.onComplete()
            return
        }
    }

    /**
     * When the future succeeds, the Surface in first is released before the SurfaceTexture in
     * second.
     */
    public override fun onSuccess(result: Any?) {
        (this.first as Surface).release()
        (this.second as SurfaceTexture).release()
    }

    /**
     * Runs tasks one after another: each call swaps a fresh trigger into the atomic reference, and
     * the new task starts only when the future stored by the previous call completes.
     */
    fun enqueue(callable: AsyncCallableTask, executor: Executor): ListenableFuture<*> {
        executor.javaClass
        val taskExecutor = SequencedExecutor(RunState.NOT_RUN)
        taskExecutor.delegate = executor
        taskExecutor.sequencer = this

        val task = TaggedPair(taskExecutor, 3, callable)
        val trigger = SettableSignal()
        // getAndSet makes the swap atomic, so two concurrent enqueue calls each get a distinct
        // predecessor and their order stays strict.
        val previous = (this.first as AtomicReference<Any?>).getAndSet(trigger) as ListenableFuture<*>
        val listenableTask = ListenableTask()
        listenableTask.body = AsyncTaskBody(listenableTask, task)
        // The task waits for its predecessor and then runs through the sequenced executor, which
        // wraps the executor the caller passed in.
        previous.addListener(listenableTask, taskExecutor)
        val future = FutureUtils.nonCancelling(listenableTask)
        // The cleanup listener receives the task, the trigger, the predecessor, the returned
        // future and the executor, and it is registered on both the future and the task with a
        // same-thread executor.
        val cleanup = TaggedListener(listenableTask, trigger, previous, future, taskExecutor, 1)
        val direct = SameThreadExecutor.INSTANCE
        future.addListener(cleanup, direct)
        listenableTask.addListener(cleanup, direct)
        return future
    }

    /**
     * Maps a backend name to a factory class through service metadata and creates that class
     * reflectively. The map is built once and cached in second, and null comes back for unknown
     * names or when construction fails.
     */
    fun createBackendFactory(name: String): CctBackendFactory? {
        if ((this.second as Map<String, String>?) == null) {
            val context = this.first as Context
            val metaData: BaseBundle?
            metaData = try {
                // A missing package manager, missing service info or NameNotFoundException all
                // lead to an empty backend map.
                val pm: PackageManager? = context.packageManager
                if (pm == null) null else {
                    val info: ServiceInfo? = pm.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA
                    )
                    info?.metaData
                }
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

            // Even an empty map is cached, so the metadata is never read again for this holder.
            this.second = if (metaData == null) {
                Collections.emptyMap<String, String>()
            } else {
                val backends = HashMap<String?, String?>()
                // For example, a key "backend:Foo" with value "a, b" maps both "a" and "b" to
                // "Foo". Non-string values, keys without the prefix and empty parts are skipped.
                for (key in metaData.keySet()) {
                    val value = metaData.get(key)
                    if (value is String) {
                        if (key.startsWith("backend:")) {
                            val backendName = key.substring(8)
                            for (part in value.split(",")) {
                                val trimmed: String = part.trim()
                                if (!trimmed.isEmpty()) {
                                    backends[trimmed] = backendName
                                }
                            }
                        }
                    }
                }
                backends
            }
        }
        // The backend name passed by the caller looks up the class name taken from the metadata
        // key suffix.
        val className = (this.second as Map<String, String>)[name]
        if (className == null) {
            return null
        }

        // Any of the caught reflection failures leaves factory null, and the failure is not
        // reported to the caller.
        var factory: CctBackendFactory? = null
        try {
            factory = Class.forName(className)
                .asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor()
                .newInstance()
        } catch (e: ClassNotFoundException) {
            StringBuilder("Class ").append(className).append(" is not found.")
        } catch (e: IllegalAccessException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: InstantiationException) {
            StringBuilder("Could not instantiate ").append(className).append(".")
        } catch (e: NoSuchMethodException) {
            "Could not instantiate ".plus(className)
        } catch (e: InvocationTargetException) {
            "Could not instantiate ".plus(className)
        }
        return factory
    }

    /**
     * Must be called on the main thread. It returns the cached manager for the lifecycle or
     * creates, caches and optionally starts a new one.
     */
    public fun getRequestManager(
        context: Context,
        glide: com.bumptech.glide.Glide,
        lifecycle: ComponentLifecycle,
        fragmentManager: FragmentManagerHolder,
        startImmediately: Boolean
    ): LifecycleRequestManager {
        ThreadChecks.assertMainThread()
        ThreadChecks.assertMainThread()
        // The cache key is the lifecycle object, so repeated calls with the same lifecycle return
        // the same manager.
        val existing = (this.first as HashMap<ComponentLifecycle, LifecycleRequestManager>)[lifecycle]
        return if (existing == null) {
            val adapter = LifecycleAdapter(lifecycle)

            val factory = (this.second as RequestManagerFactory)
            val node = ChildManagerNode(this, fragmentManager)
            factory.javaClass
            val created = LifecycleRequestManager(glide, adapter, node, context)
            (this.first as HashMap<ComponentLifecycle, LifecycleRequestManager>)[lifecycle] = created

            // The listener receives this holder and the lifecycle, tying later lifecycle events
            // back to this cache entry.
            adapter.addListener(LifecycleRemovalListener(this, lifecycle))

            // Only newly created managers get onStart here. A cached one is returned as it is.
            if (startImmediately) {
                created.onStart()
            }
            created
        } else {
            existing
        }
    }

    /**
     * Synchronized, so concurrent callers share a single copy. The first call stores an
     * unmodifiable copy of the map in first into second, and later calls return that same copy for
     * as long as second stays set.
     */
    @Synchronized fun snapshot(): Map<*, *> = (this.second as Map<Any?, Any?>?).let {
        var map = it
        if (map == null) {
            map = Collections.unmodifiableMap(HashMap(this.first as HashMap<Any?, Any?>))
            this.second = map
        }
        return@let map
    }


    /**
     * Builds one rollout entry for each item in the metadata array. Any JSONException, such as a
     * missing rolloutId or variantId, aborts the whole parse with ConfigParseException.
     */
    @Throws(ConfigParseException::class)
    public fun parseRollouts(container: ConfigContainer): RolloutSet {
        val rollouts: JSONArray = container.rolloutMetadata
        val templateVersion: Long = container.templateVersion
        val result = HashSet<Any?>()
        var i = 0
        while (i < rollouts.length()) {
            try {
                val rollout = rollouts.getJSONObject(i)
                val rolloutId: String? = rollout.getString("rolloutId")
                val parameterKeys: JSONArray = rollout.getJSONArray("affectedParameterKeys")
                if (parameterKeys.length() > 1) {
                    String.format(
                        "Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s",
                        rolloutId,
                        parameterKeys
                    )
                }
                // If affectedParameterKeys is empty the key is the empty string, and only index 0
                // is ever used.
                val parameterKey: String = parameterKeys.optString(0, "")
                // The parameter value is looked up in the cache in first, then in the cache in
                // second, and becomes the empty string if neither has it.
                var cached = (this.first as ConfigCacheClient).peek()
                var parameterValue: String?
                parameterValue = if (cached != null) {
                    try {
                        cached.configs.getString(parameterKey)
                    } catch (ignored: JSONException) {
                        null
                    }
                } else {
                    null
                }
                // The second cache is consulted only when the first gave no value, so the first
                // cache takes priority.
                if (parameterValue == null) {
                    cached = (this.second as ConfigCacheClient).peek()
                    parameterValue = if (cached != null) {
                        try {
                            cached.configs.getString(parameterKey)
                        } catch (ignored: JSONException) {
                            null
                        }
                    } else {
                        null
                    }
                    if (parameterValue == null) {
                        parameterValue = ""
                    }
                }
                val builder = RolloutBuilder()
                // getString never returns null, so these checks pass in practice; a missing key
                // has already thrown JSONException.
                if (rolloutId == null) {
                    throw NullPointerException("Null rolloutId")
                }
                builder.rolloutId = rolloutId
                val variantId: String? = rollout.getString("variantId")
                if (variantId == null) {
                    throw NullPointerException("Null variantId")
                }
                builder.variantId = variantId
                if (parameterKey == null) {
                    throw NullPointerException("Null parameterKey")
                }
                builder.parameterKey = parameterKey
                builder.parameterValue = parameterValue
                builder.templateVersion = templateVersion
                // Bit 1 is set in setFlags after templateVersion is assigned.
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                result.add(builder.build())
                // The index increments inside the try. An exception leaves the loop by throwing,
                // so a bad entry cannot make it repeat.
                i++
            } catch (e: JSONException) {
                throw ConfigParseException("Exception parsing rollouts metadata to create RolloutsState.", e)
            }
        }
        return RolloutSet(result)
    }

    /**
     * Double-checked locking ensures the File is created only once. checkNotDeleted runs before
     * the context is used.
     */
    public fun getInstallationFile(): File {
        if ((this.first as File?) == null) {
            synchronized(this) {
                // The file name embeds persistenceKey, so each key gets its own JSON file in the
                // app's files directory.
                if ((this.first as File?) == null) {
                    val holder = (this.second as AppContextHolder)
                    holder.checkNotDeleted()
                    this.first = File(
                        holder.applicationContext.filesDir,
                        "PersistedInstallation." + (this.second as AppContextHolder).persistenceKey() + ".json"
                    )
                }
            }
        }
        return (this.first as File)
    }

    /**
     * Read persisted Installation details.
     */
    public fun readInstallation(): InstallationEntry {
        // Reads the whole file in 16384-byte chunks. A missing file, read error or bad JSON
        // produces an empty object, so every field takes its default, such as a Status index of 0.
        val buffer: ByteArrayOutputStream = ByteArrayOutputStream()
        val chunk: ByteArray = ByteArray(16384)
        val json: JSONObject = try {
            FileInputStream(getInstallationFile()).use { inputStream ->
                while (true) {
                    val read: Int = inputStream.read(chunk, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    buffer.write(chunk, 0, read)
                }
                JSONObject(buffer.toString())
            }
        } catch (ignored: IOException) {
            JSONObject()
        } catch (ignored: JSONException) {
            JSONObject()
        }
        // Absent string fields become null rather than the empty string because of the null
        // fallback.
        val fid: String? = json.optString("Fid", null)
        val statusIndex: Int = json.optInt("Status", 0)
        val authToken: String? = json.optString("AuthToken", null)
        val refreshToken: String? = json.optString("RefreshToken", null)
        val tokenCreationEpochInSecs: Long = json.optLong("TokenCreationEpochInSecs", 0)
        val expiresInSecs: Long = json.optLong("ExpiresInSecs", 0)
        val fisError: String? = json.optString("FisError", null)
        val status = EnumOrdinals.values(5)[statusIndex]
        if (status == 0) {
            throw NullPointerException("Null registrationStatus")
        }
        var missing: String = if (status == 0) " registrationStatus" else ""
        if (!missing.isEmpty()) {
            throw IllegalStateException("Missing required properties:$missing")
        }
        return InstallationEntry(fid, status, authToken, refreshToken, expiresInSecs, tokenCreationEpochInSecs, fisError)
    }

    /**
     * Saves the Installation details.
     */
    public fun saveInstallation(entry: InstallationEntry) {
        // Writes the JSON to a temp file and renames it over the real file, so readers see either
        // the old file or the complete new one. JSON and IO errors, including a failed rename, are
        // swallowed, so the caller gets no signal.
        try {
            val json: JSONObject = JSONObject()
            json.put("Fid", entry.fid)
            json.put("Status", EnumOrdinals.toOrdinal(entry.status))
            json.put("AuthToken", entry.authToken)
            json.put("RefreshToken", entry.refreshToken)
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs)
            json.put("ExpiresInSecs", entry.expiresInSecs)
            json.put("FisError", entry.fisError)

            val holder = (this.second as AppContextHolder)
            holder.checkNotDeleted()
            // The temp file is created in the same files directory as the target, so the rename
            // stays inside one directory.
            val tempFile: File = File.createTempFile("PersistedInstallation", "tmp", holder.applicationContext.filesDir)
            val outputStream: FileOutputStream = FileOutputStream(tempFile)
            try {
                // If the write fails the temp file is closed and deleted before the exception is
                // rethrown to the outer handler.
                outputStream.write(json.toString().toByteArray(charset("UTF-8")))
            } catch (e: IOException) {
                outputStream.close()
                tempFile.delete()
                throw e
            }
            outputStream.close()
            if (!tempFile.renameTo(getInstallationFile())) {
                throw IOException("unable to rename the tmpfile to PersistedInstallation")
            }
        } catch (ignored: JSONException) {
        } catch (ignored: IOException) {
        }
    }

    /**
     * Companion helpers operate on holders passed to them and do not touch any instance state of
     * their own.
     */
    companion object {
        /**
         * Set by getInstance on its first successful call and returned unchanged afterwards.
         */
        @JvmField
        var instance: TaggedHolder3? = null

        /**
         * The feature check runs on every call, even after the instance exists, so an unsupported
         * WebView always throws.
         */
        fun getInstance(): TaggedHolder3 {
            if (!FeatureSupport.profileFeature.isSupportedByWebView()) {
                throw FeatureSupport.unsupportedException()
            }
            if (instance == null) {
                instance = TaggedHolder3(WebViewProviderHolder.statics.getProfileStore())
            }
            return instance!!
        }

        /**
         * Writes the request, the response and the elapsed time into the metrics object that
         * requestAd put in second. For example, a start of 1000 read at 1250 stores 250
         * milliseconds.
         */
        fun logAdRequest(holder: TaggedHolder3, request: String?, response: String?, startTime: Long) {
            // startTime must come from the same System.currentTimeMillis clock for the difference
            // to be a duration.
            val elapsed: Long = System.currentTimeMillis() - startTime
            JsonHelper.putString((holder.second as JSONObject?), "ad_request", request)
            JsonHelper.putString((holder.second as JSONObject?), "ad_response", response)
            JsonHelper.putLong((holder.second as JSONObject?), "response_time", elapsed)
        }

        /**
         * Performs four field multiplications whose results land in the holder's CurvePoint and in
         * its second LongArray. The inputs are the coordinates of the partial point's own point
         * together with its t value.
         */
        fun addPoints(holder: TaggedHolder3, partial: PartialPoint) {
            val point = holder.first as CurvePoint
            val source = partial.point as CurvePoint
            FieldArithmetic.multiply(point.y as LongArray, source.y as LongArray, partial.t as LongArray)
            FieldArithmetic.multiply(point.z as LongArray, source.z as LongArray, source.x as LongArray)
            FieldArithmetic.multiply(point.x as LongArray, source.x as LongArray, partial.t as LongArray)
            FieldArithmetic.multiply(holder.second as LongArray, source.y as LongArray, source.z as LongArray)
        }

        /**
         * Walks a layout node and then all of its descendants depth-first. The modifier checks
         * apply only to a node in layout state 5 with no pending measure or layout, not
         * deactivated and attached.
         */
        fun dispatchGloballyPositioned(node: UiLayoutNode) {
            val state = node.layoutDelegate
            // Any failed condition skips the modifier walk, but the flag reset and the recursion
            // below still run.
            if (state.layoutState == 5) {
                if (!state.measurePending && !state.layoutPending) {
                    if (!node.isDeactivated) {
                        if (node.isAttached()) {
                            var current: ModifierNode? = node.nodeChain.head as ModifierNode?
                            if ((current!!.aggregateChildKindSet and 256) != 0) {
                                // The walk moves down the modifier chain, inspecting nodes that
                                // have kind bit 256, and stops once no node further along has that
                                // bit in its aggregate set.
                                while (current != null) {
                                    if ((current.kindSet and 256) != 0) {
                                        var candidate: ModifierNode? = current
                                        while (candidate != null) {
                                            if (candidate is DelegatingModifierNode) {
                                                NodeKinds.requireKind(candidate, 256)
                                                Checks.checkNotNull(
                                                    candidate.element,
                                                    "null cannot be cast to non-null type androidx.compose.ui.layout.OnGloballyPositionedModifier"
                                                )
                                                throw ClassCastException()
                                            }
                                            candidate = null
                                        }
                                    }
                                    // The aggregate set covers the node and everything after it,
                                    // so a clear bit means nothing further down can match.
                                    if ((current!!.aggregateChildKindSet and 256) != 0) {
                                        current = current.child
                                    } else break
                                }
                            }
                        }
                    }
                }
            }
            // The flag is cleared on every node in the subtree, whether or not the modifier walk
            // ran for it.
            node.needsPositionedDispatch = false
            val children = node.getChildren()
            var i = 0
            val content = children.content
            val size = children.size
            // Only the first size entries of the backing array are visited, so spare capacity
            // slots are never read.
            while (i < size) {
                dispatchGloballyPositioned(content[i] as UiLayoutNode)
                i++
            }
        }
    }
}
