/*
 * Parses an HEVC decoder configuration record into codec-specific data and video format fields.
 * parse skips the fixed header to read the NAL length size, then measures every NAL array in a
 * first pass. It rewinds and copies each NAL unit behind a 4-byte start code into one buffer,
 * decoding the first type-33 unit for dimensions, cropping, pixel aspect ratio and the codec
 * string. Reads past the end of the data surface as MediaParseException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class HevcDecoderConfig {

  public static HevcDecoderConfig parse(ByteReader data) throws MediaParseException {
    try {
      byte naluLengthSize;
      data.skip(21);
      // The low two bits store the length-field size minus one, which is why the constructor gets
      // naluLengthSize + 1; for example, 0xFF gives 3, meaning a 4-byte length field.
      naluLengthSize = (byte) (data.readUnsignedByte() & 3);
      int numberOfArrays = data.readUnsignedByte();
      int arraysStart = data.position;
      int lengthNalUnit = 0;
      int numberOfSetupUnits = 0;
      int totalLength = 0;
      // First pass: measure the size needed for all NAL units with start codes.
      for (int i = 0; i < numberOfArrays; i++) {
        data.skip(1);
        numberOfSetupUnits = data.readUnsignedShort();
        for (int k = 0; k < numberOfSetupUnits; k++) {
          lengthNalUnit = data.readUnsignedShort();
          // Each unit costs its length plus 4 bytes of start code; for example, units of 10 and 20
          // bytes give 38.
          totalLength += lengthNalUnit + 4;
          data.skip(lengthNalUnit);
        }
      }
      // Rewinds to the first array so the second pass reads the same data again, this time copying
      // into a buffer of exactly the measured size.
      data.setPosition(arraysStart);
      int i = 0;
      byte[] buffer = new byte[totalLength];
      int csdBufferSize = 0;
      // The -1 values, ratio 1 and a null codecs are what is returned when no type-33 unit is
      // present.
      int cropBottom = -1;
      int width = -1;
      int height = -1;
      float pixelWidthHeightRatio = 1;
      String codecs = null;
      int cropRight = -1;
      int cropLeft = -1;
      int cropTop = -1;

      while (i < numberOfArrays) {
        // Only the low six bits of the array header byte are the NAL unit type; the first pass
        // skipped this byte entirely.
        int nalUnitType = (data.readUnsignedByte() & 63);
        int nalUnitCount = data.readUnsignedShort();
        int loopIndex = 0;
        while (true) {
          lengthNalUnit = 0;
          if (loopIndex < nalUnitCount) {
            int nalUnitLength = data.readUnsignedShort();
            System.arraycopy(AppStatics.nalStartCode, 0, buffer, csdBufferSize, 4);
            int dataOffset = csdBufferSize + 4;
            // Copies straight from the reader's backing array at its current position; the skip
            // further down then advances past those same bytes.
            System.arraycopy(data.data, data.position, buffer, dataOffset, nalUnitLength);
            // Only the first NAL unit of type 33 (SPS) is parsed.
            if (nalUnitType != 33 || loopIndex != 0) {
              // lengthNalUnit is reused here as a flag: 0 means parse this unit, 1 means copy it
              // only.
              lengthNalUnit = 1;
            }
            if (lengthNalUnit == 0) {
              int startOffset = dataOffset;
              int endOffset = dataOffset + nalUnitLength;
              H265SpsData parsedInfo = AppStatics.parseH265Sps(startOffset, endOffset, buffer);
              // The SPS parser reports each dimension minus 8, so 8 is added back.
              width = parsedInfo.widthMinus8 + 8;
              height = parsedInfo.heightMinus8 + 8;
              cropLeft = parsedInfo.cropLeft;
              cropRight = parsedInfo.cropRight;
              cropTop = parsedInfo.cropTop;
              pixelWidthHeightRatio = parsedInfo.pixelAspectRatio;
              cropBottom = parsedInfo.cropBottom;
              codecs =
                  CodecStrings.buildHevcCodecString(
                      parsedInfo.profileSpace,
                      parsedInfo.tierFlag,
                      parsedInfo.profileIdc,
                      parsedInfo.profileCompatibilityFlags,
                      parsedInfo.constraintBytes,
                      parsedInfo.levelIdc);
            }
            data.skip(nalUnitLength);
            loopIndex++;
            // The next unit starts right after this unit's payload, keeping the buffer packed with
            // no gaps.
            csdBufferSize = dataOffset + nalUnitLength;
          } else {
            break;
          }
        }
        i++;
      }
      // With no NAL units the list is empty rather than holding a zero-length buffer.
      return new HevcDecoderConfig(
          totalLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer),
          naluLengthSize + 1,
          width,
          height,
          cropLeft,
          cropRight,
          cropTop,
          pixelWidthHeightRatio,
          cropBottom,
          codecs);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw MediaParseException.create("Error parsing HEVC config", e);
    }
  }

  /**
   * Either empty or a single buffer holding every NAL unit, each prefixed by a start code.
   */
  public final List nalUnits;

  public HevcDecoderConfig(
      List nalUnits,
      int naluLengthSize,
      int width,
      int height,
      int cropLeft,
      int cropRight,
      int cropTop,
      float pixelAspectRatio,
      int cropBottom,
      String codecsString) {
    this.nalUnits = nalUnits;
    this.naluLengthSize = naluLengthSize;
    this.width = width;
    this.height = height;
    this.cropLeft = cropLeft;
    this.cropRight = cropRight;
    this.cropTop = cropTop;
    this.pixelAspectRatio = pixelAspectRatio;
    this.cropBottom = cropBottom;
    this.codecsString = codecsString;
  }

  public final int naluLengthSize;
  public final int width;
  public final int height;
  public final int cropLeft;
  public final int cropRight;
  public final int cropTop;
  public final float pixelAspectRatio;
  public final int cropBottom;
  public final String codecsString;
}
