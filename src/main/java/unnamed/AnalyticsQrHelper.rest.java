/*
 * Gathers several unrelated adapters and one large routine behind a single class, with the `kind`
 * value picking the variant that the switch-based methods return. The small members open and close
 * file streams, wrap byte arrays, pick a model-loader factory, compare by identity and read
 * measurement flags. Static helpers turn an HTTP protocol list into ALPN bytes and assemble a data
 * store from a serializer, a scope and a file producer. Most of the code is `encode`, a
 * self-contained QR pipeline: it picks an input mode, writes header and payload bits, chooses a
 * version, pads, splits into Reed-Solomon blocks, interleaves, chooses the lowest-penalty mask and
 * scales the result into a bit grid. Apart from `kind`, no instance state is shared, so calls to
 * `encode` do not affect each other.
 */
package unnamed;

// The library behaviours (Glide loaders, OkHttp ALPN, ZXing QR, DataStore, measurement flags)
// that were merged into AnalyticsQrHelper.java, moved here unchanged; nothing in the app reaches
// them. This file stays out of the build.

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.internal.consent_sdk.zzqp;
import com.google.android.gms.internal.measurement.zzags;
import com.google.android.gms.internal.measurement.zzahb;
import com.google.android.gms.internal.measurement.zzahc;
import com.google.android.gms.internal.measurement.zzahw;
import com.google.android.gms.internal.measurement.zzahx;
import com.google.android.gms.internal.measurement.zzaic;
import com.google.android.gms.internal.measurement.zzez;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calnerix.beautymirror.MainApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

/**
 * One object fills every interface role, so the choices made by `getDataClass`, `build`,
 * `getSourceValue` and `toString` all follow from the same `kind` value.
 */
public final class AnalyticsQrHelper implements Amount, DataFetcher, zzqp, FileOpener, BytesConverter, ValueSupplier, Closer, BarcodeWriter, LoaderFactory, EqualityPolicy, FlagSupplier {

    /**
     * Shared instances built with different int arguments; cases 22 to 27 of `getSourceValue` and
     * case 3 of `toString` match some of these arguments.
     */
    public static final AnalyticsQrHelper TYPE_TWO = new AnalyticsQrHelper(2);
    public static final AnalyticsQrHelper TYPE_THREE = new AnalyticsQrHelper(3);
    public static final AnalyticsQrHelper TYPE_FOUR = new AnalyticsQrHelper(4);
    public static final AnalyticsQrHelper TYPE_FIVE = new AnalyticsQrHelper(5);
    public static final AnalyticsQrHelper TYPE_SIX = new AnalyticsQrHelper(6);
    public static final AnalyticsQrHelper TYPE_TWENTY_TWO = new AnalyticsQrHelper(22);
    public static final AnalyticsQrHelper TYPE_TWENTY_THREE = new AnalyticsQrHelper(23);
    public static final AnalyticsQrHelper TYPE_TWENTY_FOUR = new AnalyticsQrHelper(24);
    public static final AnalyticsQrHelper TYPE_TWENTY_FIVE = new AnalyticsQrHelper(25);
    public static final AnalyticsQrHelper TYPE_TWENTY_SIX = new AnalyticsQrHelper(26);
    public static final AnalyticsQrHelper TYPE_TWENTY_SEVEN = new AnalyticsQrHelper(27);
    public static final AnalyticsQrHelper TYPE_TWENTY_EIGHT = new AnalyticsQrHelper(28);

    /**
     * Kind 14 matches no case label here, so every switch in this class takes its default branch
     * for an instance built this way.
     */
    public AnalyticsQrHelper() {
        this.kind = 14;
        // Reading these non-constant static fields makes the JVM initialize `DefaultRegistry` and
        // `PresetState` if that has not already happened.
        RegistryDefaults registryDefaults = DefaultRegistry.DEFAULT;
        PresetState presetState = PresetState.DEFAULT;
    }

    @Override
    public Class getDataClass() {
        // Kind 8 declares `ByteBuffer`, matching what `wrapBytes` produces; every other kind
        // declares `InputStream`, matching `open` and `closeData`.
        switch(kind) {
            case 8: {
                return ByteBuffer.class;
            }
            default: {
                return InputStream.class;
            }
        }
    }


    /**
     * This object holds no per-request resources, so there is nothing to release or abort in these
     * three callbacks.
     */
    @Override
    public void cleanup() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void close() {

    }

    @Override
    public Object open(final File file) throws FileNotFoundException {
        // The caller owns the returned stream and must later pass it to `closeData`; a missing or
        // unreadable file surfaces as `FileNotFoundException`.
        return new FileInputStream(file);
    }

    /**
     * Expects exactly what `open` returned; any other object type fails with `ClassCastException`
     * before anything is closed.
     */
    @Override
    public void closeData(final Object o) throws IOException {
        ((InputStream)o).close();
    }

    @Override
    public Object wrapBytes(final byte[] input) {
        // `ByteBuffer.wrap` backs the buffer with the given array, so later writes to `input` show
        // through the buffer.
        return ByteBuffer.wrap(input);
    }

    @Override
    public int getAmount() {
        // Always one, whatever the kind.
        return 1;
    }

    @Override
    public String getType() {
        return "";
    }

    @Override
    public Object getSourceValue() {
        // Each case reads one flag through a static accessor and returns it as an Object; kinds
        // without a case, such as 28 from `TYPE_TWENTY_EIGHT`, fall to the default branch.
        switch (this.kind) {
            default: {
                final List flagList = zzfy.a;
                return zzags.b.get().j();
            }
            case 24: {
                final List flagList = zzfy.a;
                return zzags.b.get().v();
            }
            case 23: {
                final List flagList = zzfy.a;
                return zzags.b.get().l0();
            }
            case 22: {
                // This is the only branch that boxes its primitive result by hand, and it uses a
                // new `Boolean` instance rather than a cached one.
                return new Boolean(((zzahc) zzahb.b.a.a).j());
            }
            case 25: {
                final List flagList = zzfy.a;
                return zzaic.b.get().k();
            }
            case 26: {
                final List flagList = zzfy.a;
                return zzags.b.get().g();
            }
            case 27: {
                final List flagList = zzfy.a;
                return ((zzahx) zzahw.b.a.a).j();
            }
        }
    }


    @Override
    public boolean isEqual(final Object o, final Object o2) {
        // Identity only: two distinct objects with equal contents count as different, and two
        // nulls count as equal.
        return o == o2;
    }

    @Override
    public String toString() {
        // Only kind 3 gets the readable name, which matches the identity comparison in `isEqual`;
        // every other kind uses Object's default class@hash form.
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 3: {
                return "ReferentialEqualityPolicy";
            }
        }
    }


    public static boolean isDalvikVm() {
        // An absent property yields null, and calling `equals` on the literal turns that into
        // false instead of throwing.
        return "Dalvik".equals(System.getProperty("java.vm.name"));
    }

    @Override
    public Loader build(final PermissionManager manager) {
        // Kind 17 wraps a Uri-to-AssetFileDescriptor loader from the manager; every other kind
        // wraps an ImageUrl-to-InputStream loader.
        switch (this.kind) {
            default: {
                return new UrlStreamLoader(manager.buildLoader(ImageUrl.class, InputStream.class));
            }
            case 17: {
                return new AssetUriLoader(manager.buildLoader(Uri.class, AssetFileDescriptor.class), 0);
            }
        }
    }


    /**
     * Keeps list order, drops every `HTTP_1_0` entry and maps the rest to their `value` strings;
     * an element that is not an `HttpProtocol` throws `ClassCastException`, and an empty list
     * gives an empty result.
     */
    public static ArrayList toProtocolNames(final List protocols) {
        NullChecks.requireNotNull(protocols, "protocols");
        final Iterable iterable = (Iterable) protocols;
        final ArrayList collection = new ArrayList<>();
        for (final Object next : iterable) {
            if ((HttpProtocol) next != HttpProtocol.HTTP_1_0) {
                collection.add(next);
            }
        }
        // Pre-sized to the filtered count, so the second pass never has to grow the list.
        final ArrayList collection2 = new ArrayList<>(CollectionUtils.sizeOf(collection));
        final int size = collection.size();
        int index = 0;
        while (index < size) {
            final Object protocol = collection.get(index);
            index++;
            collection2.add(((HttpProtocol) protocol).value);
        }
        return collection2;
    }

    /**
     * Produces the length-prefixed wire form, one length byte and then the characters per name;
     * for example, names "ab" and "xyz" give the bytes 2, 'a', 'b', 3, 'x', 'y', 'z'.
     */
    public static byte[] encodeAlpn(final List protocols) {
        NullChecks.requireNotNull(protocols, "protocols");
        final ByteQueue buffer = new ByteQueue();
        final ArrayList names = toProtocolNames(protocols);
        final int size = names.size();
        int index = 0;
        while (index < size) {
            final String s = (String) names.get(index);
            index++;
            // The prefix is the String's char count, which equals its UTF-8 byte count only for
            // ASCII names.
            buffer.writeByte(s.length());
            buffer.writeUtf8(s);
        }
        // Reads back exactly the number of bytes written, which empties the queue into the
        // returned array.
        return buffer.readByteArray(buffer.size);
    }

    /**
     * Only `serializer` is null-checked here; `scope` and `producer` go straight into the store.
     */
    public static DataStoreImpl createPipeline(final DataSerializer serializer, final TaskScope scope, final FileProducer producer) {
        NullChecks.requireNotNull(serializer, "serializer");
        final DefaultHandler handler = new DefaultHandler(15);
        // The store is built with a single migration task whose first argument is the
        // empty-migrations instance.
        final List s = CollectionUtils.listOf(new MigrationTask(EmptyMigrations.INSTANCE, null, 2));
        final DataStoreImpl store = new DataStoreImpl(producer, serializer, s, handler, scope);
        return store;
    }

    // Encodes the contents as a QR code and renders it into a bit matrix of at least 200x200.
    @Override
    public BitGrid encode(final String contents, int format, final EnumMap hints) {
        // Every failure, whether checked or not, goes to the catch at the end and is rethrown
        // unchanged.
        try {
            final int[] alphanumericTable = FrameItemFactory.ALPHANUMERIC_TABLE;
            // A null `contents` fails on this call with `NullPointerException`, and a null `hints`
            // fails on the first `containsKey`.
            if (contents.isEmpty()) {
                throw new IllegalArgumentException("Found empty contents");
            }
            // Format code 12 is the only one accepted; the message names the rejected format
            // through `EnumHelper`.
            if (format != 12) {
                throw new IllegalArgumentException("Can only encode QR_CODE, but got ".concat(EnumHelper.formatName(format)));
            }
            final HintType errorCorrectionHint = HintType.ERROR_CORRECTION;
            int ecLevel;
            // Maps L, M, Q and H to levels 1 to 4, and level L is also used when the hint is
            // absent. The names are case-sensitive, so "m" throws.
            if (hints.containsKey(errorCorrectionHint)) {
                final String levelName = hints.get(errorCorrectionHint).toString();
                if (levelName == null) {
                    throw new NullPointerException("Name is null");
                }
                if (!levelName.equals("L")) {
                    if (levelName.equals("M")) {
                        ecLevel = 2;
                    } else if (levelName.equals("Q")) {
                        ecLevel = 3;
                    } else {
                        if (!levelName.equals("H")) {
                            throw new IllegalArgumentException("No enum constant com.google.zxing.qrcode.decoder.ErrorCorrectionLevel."
                                    .concat(levelName));
                        }
                        ecLevel = 4;
                    }
                } else {
                    ecLevel = 1;
                }
            } else {
                ecLevel = 1;
            }
            final HintType marginHint = HintType.MARGIN;
            int margin;
            // The margin hint is parsed as an int, so a non-numeric value throws
            // `NumberFormatException`. The default margin of 4 modules is later doubled to cover
            // both sides.
            if (hints.containsKey(marginHint)) {
                margin = Integer.parseInt(hints.get(marginHint).toString());
            } else {
                margin = 4;
            }
            final HintType charsetHint = HintType.CHARACTER_SET;
            final boolean hasCharset = hints.containsKey(charsetHint);
            String charset;
            if (hasCharset) {
                charset = hints.get(charsetHint).toString();
            } else {
                // Without a charset hint, byte-mode text is encoded as ISO-8859-1 and no ECI
                // header is written.
                charset = "ISO-8859-1";
            }
            // Kanji mode is only tried when the caller names Shift_JIS explicitly.
            final boolean isShiftJis = "Shift_JIS".equals(charset);
            final EncodeMode byteMode = EncodeMode.BYTE;
            EncodeMode mode;
            // Labelled blocks replace gotos: `break notKanji` drops to the digit/alphanumeric
            // scan, and `break modeChosen` skips that scan once Kanji is confirmed.
            modeChosen: {
                notKanji: {
                    if (isShiftJis) {
                        byte[] bytes;
                        try {
                            bytes = contents.getBytes("Shift_JIS");
                        } catch (UnsupportedEncodingException e) {
                            break notKanji;
                        }
                        final int length = bytes.length;
                        // Kanji needs every character to be a two-byte Shift_JIS pair, so an odd
                        // byte count skips straight to the general scan.
                        if (length % 2 == 0) {
                            for (int index = 0; index < length; index += 2) {
                                final int lead = bytes[index] & 0xff;
                                // Each lead byte must fall in 0x81–0x9F or 0xE0–0xEB; a single
                                // pair outside these ranges rules out Kanji for the whole string.
                                if ((lead < 129 || lead > 159) && (lead < 224 || lead > 235)) {
                                    break notKanji;
                                }
                            }
                            mode = EncodeMode.KANJI;
                            break modeChosen;
                        }
                    }
                }
                // Scans every char once and records whether digits and table-listed characters
                // were seen; the first char that is neither ends the scan with byte mode.
                int index = 0;
                int hasAlphanumeric = 0;
                int hasNumeric = 0;
                while (true) {
                    if (index < contents.length()) {
                        final char ch = contents.charAt(index);
                        if (ch >= '0' && ch <= '9') {
                            hasNumeric = 1;
                            index++;
                            continue;
                        }
                        // Only chars below '`' are looked up, which keeps the index inside the
                        // table; -1 marks a char that is not alphanumeric.
                        if ((ch < '`' ? alphanumericTable[ch] : -1) != -1) {
                            hasAlphanumeric = 1;
                            index++;
                            continue;
                        }
                    } else {
                        // Any alphanumeric char wins over digits, so "A1" is alphanumeric and "12"
                        // is numeric; `contents` cannot be empty here because that case threw
                        // earlier.
                        if (hasAlphanumeric != 0) {
                            mode = EncodeMode.ALPHANUMERIC;
                            break;
                        }
                        if (hasNumeric != 0) {
                            mode = EncodeMode.NUMERIC;
                            break;
                        }
                    }
                    // Reached when a char fits neither class, so any such char puts the whole
                    // string in byte mode.
                    mode = byteMode;
                    break;
                }
            }
            // Holds three widths for the character-count field; index 0 is used for versions 1–9,
            // 1 for 10–26 and 2 for 27–40, as worked out later.
            final int[] countBits = mode.characterCountBits;
            final BitBuffer header = new BitBuffer();
            // The ECI header is written only in byte mode, only when a charset hint was given, and
            // only when that name is found in `BY_NAME`: indicator 7 in 4 bits, then the first ECI
            // value in 8 bits.
            if (mode == byteMode && hasCharset) {
                final CharsetEci eci = (CharsetEci) CharsetEci.BY_NAME.get(charset);
                if (eci != null) {
                    header.appendBits(7, 4);
                    header.appendBits(eci.values[0], 8);
                }
            }
            final HintType gs1Hint = HintType.GS1_FORMAT;
            // A true GS1 hint puts indicator 5 ahead of the mode indicator, and that order is kept
            // in the header.
            if (hints.containsKey(gs1Hint) && Boolean.valueOf(hints.get(gs1Hint).toString())) {
                header.appendBits(5, 4);
            }
            header.appendBits(mode.indicator, 4);
            final BitBuffer data = new BitBuffer();
            // Branches on the mode's ordinal: 1 packs digits, 2 packs char pairs, 4 writes charset
            // bytes and 6 writes 13-bit Shift_JIS values; any other mode throws.
            final int ordinal = mode.ordinal();
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 4) {
                        if (ordinal != 6) {
                            throw new EncodeException("Invalid mode: ".concat(String.valueOf(mode)));
                        }
                        byte[] bytes;
                        try {
                            bytes = contents.getBytes("Shift_JIS");
                        } catch (UnsupportedEncodingException e) {
                            throw new EncodeException(e);
                        }
                        final int length = bytes.length;
                        for (int index = 0; index < length; index += 2) {
                            // Joins each two-byte pair into one big-endian 16-bit code; an even
                            // length was already checked during mode selection.
                            final int code = (bytes[index] & 0xff) << 8 | bytes[index + 1] & 0xff;
                            int offset = 33088;
                            int subtracted;
                            // Codes 0x8140–0x9FFC are reduced by 0x8140 and codes 0xE040–0xEBBF by
                            // 0xC140; anything else throws "Invalid byte sequence".
                            if (code < 33088 || code > 40956) {
                                if (code < 57408 || code > 60351) {
                                    subtracted = -1;
                                } else {
                                    offset = 49472;
                                    subtracted = code - offset;
                                }
                            } else {
                                subtracted = code - offset;
                            }
                            if (subtracted == -1) {
                                throw new EncodeException("Invalid byte sequence");
                            }
                            // For example, code 0x935F minus 0x8140 gives 0x121F, and 0x12*192 +
                            // 0x1F = 3456 + 31 = 3487, which is written in 13 bits.
                            data.appendBits((subtracted >> 8) * 192 + (subtracted & 0xff), 13);
                        }
                    } else {
                        byte[] bytes;
                        try {
                            bytes = contents.getBytes(charset);
                        } catch (UnsupportedEncodingException e) {
                            throw new EncodeException(e);
                        }
                        // Each encoded byte takes 8 bits; the header counts these bytes, not
                        // chars, as `numLetters` below.
                        for (final byte value : bytes) {
                            data.appendBits(value, 8);
                        }
                    }
                } else {
                    final int length = contents.length();
                    int index = 0;
                    // Packs two chars at a time; a char missing from the table throws here even
                    // though mode selection already screened the string.
                    while (index < length) {
                        final char ch = contents.charAt(index);
                        int code;
                        if (ch < '`') {
                            code = alphanumericTable[ch];
                        } else {
                            code = -1;
                        }
                        if (code == -1) {
                            throw new EncodeException();
                        }
                        final int nextIndex = index + 1;
                        if (nextIndex < length) {
                            final char nextCh = contents.charAt(nextIndex);
                            int nextCode;
                            if (nextCh < '`') {
                                nextCode = alphanumericTable[nextCh];
                            } else {
                                nextCode = -1;
                            }
                            if (nextCode == -1) {
                                throw new EncodeException();
                            }
                            // Two chars with table codes 10 and 12 become 10*45 + 12 = 462, which
                            // fits the 11 bits since the largest value is 44*45 + 44 = 2024.
                            data.appendBits(code * 45 + nextCode, 11);
                            index += 2;
                            continue;
                        }
                        // An odd-length string ends with its last char's code alone in 6 bits.
                        data.appendBits(code, 6);
                        index = nextIndex;
                    }
                }
            } else {
                final int length = contents.length();
                int index = 0;
                while (index < length) {
                    // Digits are taken three at a time; each char minus '0' (48) gives its value.
                    final int digit = contents.charAt(index) - 48;
                    final int thirdIndex = index + 2;
                    if (thirdIndex < length) {
                        // For "12345", the first group is 2*10 + 1*100 + 3 = 123 in 10 bits, and
                        // the remaining "45" then becomes 4*10 + 5 = 45 in 7 bits.
                        data.appendBits((contents.charAt(index + 1) - 48) * 10 + digit * 100 + (contents.charAt(thirdIndex) - 48), 10);
                        index += 3;
                        continue;
                    }
                    if (++index < length) {
                        data.appendBits(digit * 10 + (contents.charAt(index) - 48), 7);
                        index = thirdIndex;
                        continue;
                    }
                    // A single leftover digit takes 4 bits, and `index` already equals `length`,
                    // so the loop ends.
                    data.appendBits(digit, 4);
                }
            }
            final HintType versionHint = HintType.QR_VERSION;
            QrVersion version;
            // With no version hint, the smallest fitting version is searched for. The first guess
            // at the bit count uses version 1's count-field width, because that width depends on
            // the version still being chosen.
            if (!hints.containsKey(versionHint)) {
                final QrVersion provisional = QrVersion.forNumber(1);
                final int provisionalHeaderSize = header.size;
                final int provisionalNumber = provisional.number;
                final int provisionalBits = countBits[provisionalNumber <= 9 ? 0 : provisionalNumber <= 26 ? 1 : 2] + provisionalHeaderSize + data.size;
                int candidate = 1;
                versionSearch: while (true) {
                    if (candidate > 40) {
                        throw new EncodeException("Data too big");
                    }
                    final QrVersion candidateVersion = QrVersion.forNumber(candidate);
                    final int candidateCodewords = candidateVersion.totalCodewords;
                    final EcBlocks candidateEcBlocks = candidateVersion.ecBlocks[EnumHelper.ordinalOf(ecLevel)];
                    final int candidateEcPerBlock = candidateEcBlocks.codewordsPerBlock;
                    final EcBlock[] candidateBlocks = (EcBlock[]) candidateEcBlocks.blocks;
                    int candidateBlockCount = 0;
                    for (final EcBlock block : candidateBlocks) {
                        candidateBlockCount += block.count;
                    }
                    // A version fits when its data codewords (total minus blocks × EC per block)
                    // cover the bits rounded up to bytes; for example, 100 bits need (100+7)/8 =
                    // 13 bytes.
                    if (candidateCodewords - candidateBlockCount * candidateEcPerBlock >= (provisionalBits + 7) / 8) {
                        final int candidateHeaderSize = header.size;
                        final int candidateNumber = candidateVersion.number;
                        final int totalBits = countBits[candidateNumber <= 9 ? 0 : candidateNumber <= 26 ? 1 : 2] + candidateHeaderSize + data.size;
                        // With the candidate's count width now known, the bits are recounted and
                        // the search restarts from version 1; the first fit is assigned to
                        // `version`, and breaking the labelled loop keeps it.
                        for (int number = 1; number <= 40; number++) {
                            version = QrVersion.forNumber(number);
                            final int versionCodewords = version.totalCodewords;
                            final EcBlocks versionEcBlocks = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)];
                            final int versionEcPerBlock = versionEcBlocks.codewordsPerBlock;
                            final EcBlock[] versionBlocks = (EcBlock[]) versionEcBlocks.blocks;
                            int versionBlockCount = 0;
                            for (final EcBlock block : versionBlocks) {
                                versionBlockCount += block.count;
                            }
                            if (versionCodewords - versionBlockCount * versionEcPerBlock >= (totalBits + 7) / 8) {
                                break versionSearch;
                            }
                        }
                        throw new EncodeException("Data too big");
                    }
                    candidate++;
                }
            } else {
                // A requested version is checked for capacity but not enlarged; too little room
                // throws "Data too big for requested version".
                version = QrVersion.forNumber(Integer.parseInt(hints.get(versionHint).toString()));
                final int requestedHeaderSize = header.size;
                final int requestedNumber = version.number;
                int neededBits = countBits[requestedNumber <= 9 ? 0 : requestedNumber <= 26 ? 1 : 2] + requestedHeaderSize + data.size;
                final int requestedCodewords = version.totalCodewords;
                final EcBlocks requestedEcBlocks = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)];
                final int requestedEcPerBlock = requestedEcBlocks.codewordsPerBlock;
                final EcBlock[] requestedBlocks = (EcBlock[]) requestedEcBlocks.blocks;
                int requestedBlockCount = 0;
                for (final EcBlock block : requestedBlocks) {
                    requestedBlockCount += block.count;
                }
                // Adding 7 before the division by 8 rounds the bit count up to whole bytes.
                neededBits += 7;
                if (requestedCodewords - requestedBlockCount * requestedEcPerBlock < neededBits / 8) {
                    throw new EncodeException("Data too big for requested version");
                }
            }
            final int versionNumber = version.number;
            final int totalCodewords = version.totalCodewords;
            final BitBuffer headerAndData = new BitBuffer();
            final int headerSize = header.size;
            headerAndData.ensureCapacity(headerSize);
            for (int bit = 0; bit < headerSize; bit++) {
                headerAndData.appendBit(header.get(bit));
            }
            int numLetters;
            // In byte mode the count is the number of encoded bytes, so a multi-byte character
            // counts more than once; other modes count chars.
            if (mode == byteMode) {
                numLetters = data.sizeInBytes();
            } else {
                numLetters = contents.length();
            }
            final int countBitLength = countBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2];
            // The count must fit its field; with an 8-bit field, 256 or more throws with the
            // message "... is bigger than 255".
            int limit = 1 << countBitLength;
            if (numLetters >= limit) {
                throw new EncodeException(numLetters + " is bigger than " + --limit);
            }
            headerAndData.appendBits(numLetters, countBitLength);
            final int dataSize = data.size;
            headerAndData.ensureCapacity(headerAndData.size + dataSize);
            for (int bit = 0; bit < dataSize; bit++) {
                headerAndData.appendBit(data.get(bit));
            }
            final EcBlocks ecBlocks = version.ecBlocks[EnumHelper.ordinalOf(ecLevel)];
            final int ecPerBlock = ecBlocks.codewordsPerBlock;
            final EcBlock[] blocks = (EcBlock[]) ecBlocks.blocks;
            int blockTotal = 0;
            for (final EcBlock block : blocks) {
                blockTotal += block.count;
            }
            // Codewords left for data after subtracting error correction; when multiplied by 8
            // this is the exact bit length the padded stream must reach.
            final int dataBytesCount = totalCodewords - blockTotal * ecPerBlock;
            final int capacityBits = dataBytesCount << 3;
            if (headerAndData.size > capacityBits) {
                throw new EncodeException("data bits cannot fit in the QR Code" + headerAndData.size + " > " + capacityBits);
            }
            // Adds a terminator of up to four zero bits, but never past capacity.
            for (int bit = 0; bit < 4 && headerAndData.size < capacityBits; bit++) {
                headerAndData.appendBit(false);
            }
            // Then pads with zeros up to a byte boundary; for example, 83 bits leaves 3 partial
            // bits, so 5 zeros make 88.
            int partialBits = headerAndData.size & 7;
            if (partialBits > 0) {
                for (; partialBits < 8; partialBits++) {
                    headerAndData.appendBit(false);
                }
            }
            // Fills the remaining bytes with the alternating QR pad bytes 236 and 17, starting
            // with 236.
            final int paddingBytes = dataBytesCount - headerAndData.sizeInBytes();
            for (int pad = 0; pad < paddingBytes; pad++) {
                headerAndData.appendBits((pad & 1) == 0 ? 236 : 17, 8);
            }
            // After padding the stream must equal the capacity exactly; any difference means an
            // earlier count was off.
            if (headerAndData.size != capacityBits) {
                throw new EncodeException("Bits size does not equal capacity");
            }
            int numRsBlocks = 0;
            for (final EcBlock block : blocks) {
                numRsBlocks += block.count;
            }
            if (headerAndData.sizeInBytes() != dataBytesCount) {
                throw new EncodeException("Number of bits and data bytes does not match");
            }
            final ArrayList blockPairs = new ArrayList<>(numRsBlocks);
            int dataOffset = 0;
            int maxDataBytes = 0;
            int maxEcBytes = 0;
            for (int blockId = 0; blockId < numRsBlocks; blockId++) {
                final int[] dataBytesInBlock = new int[1];
                final int[] ecBytesInBlock = new int[1];
                if (blockId >= numRsBlocks) {
                    throw new EncodeException("Block ID too large");
                }
                // Blocks come in two groups whose sizes differ by one byte; for example, 196
                // codewords in 5 blocks with 106 data bytes gives 4 blocks of 21+18 and 1 block of
                // 22+18, and 4*39 + 40 = 196.
                final int groupTwoBlocks = totalCodewords % numRsBlocks;
                final int groupOneBlocks = numRsBlocks - groupTwoBlocks;
                final int groupOneTotal = totalCodewords / numRsBlocks;
                final int groupOneData = dataBytesCount / numRsBlocks;
                final int groupTwoData = groupOneData + 1;
                final int groupOneEc = groupOneTotal - groupOneData;
                final int groupTwoEc = groupOneTotal + 1 - groupTwoData;
                // Both groups must carry the same number of EC bytes, and all blocks must add up
                // to the totals; each failed check throws a specific message.
                if (groupOneEc != groupTwoEc) {
                    throw new EncodeException("EC bytes mismatch");
                }
                if (numRsBlocks != groupOneBlocks + groupTwoBlocks) {
                    throw new EncodeException("RS blocks mismatch");
                }
                if (totalCodewords != (groupTwoData + groupTwoEc) * groupTwoBlocks + (groupOneData + groupOneEc) * groupOneBlocks) {
                    throw new EncodeException("Total bytes mismatch");
                }
                if (blockId < groupOneBlocks) {
                    dataBytesInBlock[0] = groupOneData;
                    ecBytesInBlock[0] = groupOneEc;
                } else {
                    dataBytesInBlock[0] = groupTwoData;
                    ecBytesInBlock[0] = groupTwoEc;
                }
                final int blockDataSize = dataBytesInBlock[0];
                final byte[] blockData = new byte[blockDataSize];
                // Reads this block's bytes from the shared stream at its running byte offset, most
                // significant bit first.
                int bitOffset = dataOffset << 3;
                for (int byteIndex = 0; byteIndex < blockDataSize; byteIndex++) {
                    int value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        if (headerAndData.get(bitOffset)) {
                            value |= 1 << 7 - bit;
                        }
                        bitOffset++;
                    }
                    blockData[byteIndex] = (byte) value;
                }
                final int blockEcSize = ecBytesInBlock[0];
                final int[] codewords = new int[blockDataSize + blockEcSize];
                for (int index = 0; index < blockDataSize; index++) {
                    codewords[index] = blockData[index] & 0xff;
                }
                // The array holds the data followed by room for EC; after the encoder call, the
                // last `blockEcSize` entries are read back as that block's EC bytes.
                new RsEncoder(GaloisField.QR_FIELD).encode(codewords, blockEcSize);
                final byte[] blockEc = new byte[blockEcSize];
                for (int index = 0; index < blockEcSize; index++) {
                    blockEc[index] = (byte) codewords[blockDataSize + index];
                }
                blockPairs.add(new BlockPair(blockData, blockEc));
                maxDataBytes = Math.max(maxDataBytes, blockDataSize);
                maxEcBytes = Math.max(maxEcBytes, blockEcSize);
                // The offset advances by this block's data size, so after the last block it must
                // equal `dataBytesCount`.
                dataOffset += dataBytesInBlock[0];
            }
            if (dataBytesCount != dataOffset) {
                throw new EncodeException("Data bytes does not match offset");
            }
            // Interleaves column by column: byte 0 of each block in turn, then byte 1, and so on,
            // with shorter blocks skipped once exhausted; all data bytes come before all EC bytes.
            final BitBuffer interleaved = new BitBuffer();
            for (int byteIndex = 0; byteIndex < maxDataBytes; byteIndex++) {
                final int size = blockPairs.size();
                int pairIndex = 0;
                while (pairIndex < size) {
                    final Object pair = blockPairs.get(pairIndex);
                    pairIndex++;
                    final byte[] pairData = ((BlockPair) pair).dataBytes;
                    if (byteIndex < pairData.length) {
                        interleaved.appendBits(pairData[byteIndex], 8);
                    }
                }
            }
            for (int byteIndex = 0; byteIndex < maxEcBytes; byteIndex++) {
                final int size = blockPairs.size();
                int pairIndex = 0;
                while (pairIndex < size) {
                    final Object pair = blockPairs.get(pairIndex);
                    pairIndex++;
                    final byte[] pairEc = ((BlockPair) pair).ecBytes;
                    if (byteIndex < pairEc.length) {
                        interleaved.appendBits(pairEc[byteIndex], 8);
                    }
                }
            }
            // Interleaving must not lose or duplicate bytes, so the output size must equal the
            // version's total codewords.
            if (totalCodewords != interleaved.sizeInBytes()) {
                throw new EncodeException(StringBuilders.withInt(totalCodewords, "Interleaving error: ", " and ").append(interleaved.sizeInBytes()).append(" differ.").toString());
            }
            // The side length grows by 4 modules per version, so version 1 is 21×21 and version 40
            // is 177×177.
            final int dimension = versionNumber * 4 + 17;
            final ByteGrid matrix = new ByteGrid(dimension, dimension, 3);
            final int height = matrix.height;
            final int width = matrix.width;
            int minPenalty = Integer.MAX_VALUE;
            int bestMask = -1;
            // Picks the mask pattern with the lowest total penalty.
            for (int maskPattern = 0; maskPattern < 8; maskPattern++) {
                // The same grid is rebuilt for each mask and fully rewritten, so no cells carry
                // over from the previous pattern.
                MatrixBuilder.buildMatrix(interleaved, ecLevel, version, maskPattern, matrix);
                final int rule1Horizontal = MaskPenalty.rule1(matrix, true);
                // `rule1` is called once per direction, and the two results are added together.
                final int penalty = MaskPenalty.rule1(matrix, false) + rule1Horizontal;
                final byte[][] cells = (byte[][]) matrix.cells;
                int sameColorBlocks = 0;
                // Every 2×2 square of one colour adds 3; overlapping squares each count, so a 3×2
                // solid area scores two squares.
                for (int y = 0; y < height - 1; y++) {
                    final byte[] row = cells[y];
                    int next;
                    for (int x = 0; x < width - 1; x = next) {
                        final byte value = row[x];
                        next = x + 1;
                        if (value == row[next]) {
                            final byte[] belowRow = cells[y + 1];
                            if (value == belowRow[x] && value == belowRow[next]) {
                                sameColorBlocks++;
                            }
                        }
                    }
                }
                final int penaltyWithBlocks = sameColorBlocks * 3 + penalty;
                int finderPatterns = 0;
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        final byte[] row = cells[y];
                        final int patternEnd = x + 6;
                        // Looks for the 1:1:3:1:1 dark/light run 1011101 starting at this cell in
                        // the row.
                        if (patternEnd < width && (row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1
                                && row[x + 4] == 1 && row[x + 5] == 0 && row[patternEnd] == 1)) {
                            // A match counts 40 when the four cells before it are all light;
                            // otherwise it counts only if the four cells after it are all light.
                            // Windows are clipped at the grid edge, and a clipped-away window
                            // counts as light.
                            int before = Math.max(x - 4, 0);
                            final int beforeEnd = Math.min(x, row.length);
                            int whiteBefore;
                            while (true) {
                                if (before >= beforeEnd) {
                                    whiteBefore = 1;
                                    break;
                                }
                                if (row[before] == 1) {
                                    whiteBefore = 0;
                                    break;
                                }
                                before++;
                            }
                            if (whiteBefore == 0) {
                                int after = Math.max(x + 7, 0);
                                final int afterEnd = Math.min(x + 11, row.length);
                                int whiteAfter;
                                while (true) {
                                    if (after >= afterEnd) {
                                        whiteAfter = 1;
                                        break;
                                    }
                                    if (row[after] == 1) {
                                        whiteAfter = 0;
                                        break;
                                    }
                                    after++;
                                }
                                if (whiteAfter != 0) {
                                    finderPatterns++;
                                }
                            } else {
                                finderPatterns++;
                            }
                        }
                        // The same test is run down the column; `continue` skips the count only
                        // when neither the cells above nor the cells below are all light.
                        final int columnEnd = y + 6;
                        if (columnEnd < height && cells[y][x] == 1 && cells[y + 1][x] == 0 && cells[y + 2][x] == 1
                                && cells[y + 3][x] == 1 && cells[y + 4][x] == 1 && cells[y + 5][x] == 0
                                && cells[columnEnd][x] == 1) {
                            int above = Math.max(y - 4, 0);
                            final int aboveEnd = Math.min(y, cells.length);
                            int whiteAbove;
                            while (true) {
                                if (above >= aboveEnd) {
                                    whiteAbove = 1;
                                    break;
                                }
                                if (cells[above][x] == 1) {
                                    whiteAbove = 0;
                                    break;
                                }
                                above++;
                            }
                            if (whiteAbove == 0) {
                                int below = Math.max(y + 7, 0);
                                final int belowEnd = Math.min(y + 11, cells.length);
                                int whiteBelow;
                                while (true) {
                                    if (below >= belowEnd) {
                                        whiteBelow = 1;
                                        break;
                                    }
                                    if (cells[below][x] == 1) {
                                        whiteBelow = 0;
                                        break;
                                    }
                                    below++;
                                }
                                if (whiteBelow == 0) {
                                    continue;
                                }
                            }
                            finderPatterns++;
                        }
                    }
                }
                final int penaltyWithFinders = finderPatterns * 40 + penaltyWithBlocks;
                int darkCells = 0;
                for (int y = 0; y < height; y++) {
                    final byte[] row = cells[y];
                    for (int x = 0; x < width; x++) {
                        if (row[x] == 1) {
                            darkCells++;
                        }
                    }
                }
                final int cellCount = height * width;
                // Penalises imbalance between dark and light in steps of 10; for example, 250 dark
                // of 441 cells gives |500-441| = 59, then 590/441 = 1, then 1*10 = 10.
                final int totalPenalty = Math.abs((darkCells << 1) - cellCount) * 10 / cellCount * 10 + penaltyWithFinders;
                // The comparison is strict, so on a tie the lower-numbered mask is kept.
                if (totalPenalty < minPenalty) {
                    minPenalty = totalPenalty;
                    bestMask = maskPattern;
                }
            }
            // The grid still holds mask 7 after the loop, so it is rebuilt once more with the
            // winning mask.
            MatrixBuilder.buildMatrix(interleaved, ecLevel, version, bestMask, matrix);
            // The margin is added on both sides, but it only sizes the output; it is never drawn
            // as cells.
            final int quietZone = margin << 1;
            final int inputWidth = width + quietZone;
            final int inputHeight = quietZone + height;
            final int outputWidth = Math.max(200, inputWidth);
            final int outputHeight = Math.max(200, inputHeight);
            // Uses one integer scale factor for both axes, and the leftover space centres the
            // code; for example, 21 modules with margin 4 gives 29, so 200/29 = 6 and the left
            // padding is (200-126)/2 = 37.
            final int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
            final int leftPadding = (outputWidth - width * multiple) / 2;
            int topPadding = (outputHeight - height * multiple) / 2;
            final BitGrid output = new BitGrid(outputWidth, outputHeight);
            int inputY = 0;
            while (inputY < height) {
                int outputX = leftPadding;
                int inputX = 0;
                while (inputX < width) {
                    // Each dark module fills a `multiple`×`multiple` square in the output; light
                    // modules leave the grid unset.
                    if (matrix.get(inputX, inputY) == 1) {
                        output.setRegion(outputX, topPadding, multiple, multiple);
                    }
                    inputX++;
                    outputX += multiple;
                }
                inputY++;
                topPadding += multiple;
            }
            return output;
        } catch (final Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // After erasure the cast to `T` is unchecked and does nothing, so checked exceptions
        // escape without a throws clause; the RuntimeException return type lets callers write
        // `throw rethrow(...)` so the compiler sees the path end.
        throw (T) thrown;
    }
}
