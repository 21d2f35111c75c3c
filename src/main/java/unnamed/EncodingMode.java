package unnamed;

public final class EncodingMode extends TripletEncoder {
    public final int mode;

    public EncodingMode(int mode) {
        super(9);
        this.mode = mode;
    }

    @Override
    public void encode(EncodingContext context) {
        switch (mode) {
            case 1:
                StringBuilder buffer = new StringBuilder();

                while (true) {
                    if (context.hasMoreChars()) {
                        char c = context.currentChar();
                        context.pos++;
                        encodeChar(c, buffer);

                        if (buffer.length() % 3 != 0) {
                            continue;
                        }

                        writeTriplet(context, buffer);

                        String text = context.message;
                        int result = EncoderUtils.lookAhead(context.pos, 3, text);

                        if (result == 3) {
                            continue;
                        }

                        context.nextMode = 0;
                    }

                    break;
                }

                handleEnd(context, buffer);
                return;

            default:
                super.encode(context);
                break;
        }
    }

    @Override
    public final int encodeChar(char c, StringBuilder buffer) {
        switch (mode) {
            case 0:
                int count = 1;

                if (c == ' ') { // Space
                    buffer.append('\u0003');
                } else if (c >= '0' && c <= '9') {
                    buffer.append((char) (c - 44));
                } else if (c >= 'a' && c <= 'z') {
                    buffer.append((char) (c - 83));
                } else if (c < 32) {
                    buffer.append('\0');
                    buffer.append(c);
                    count = 2;
                } else if (c >= '!' && c <= '/') {
                    buffer.append('\u0001');
                    buffer.append((char) (c - 33));
                    count = 2;
                } else if (c >= ':' && c <= '@') {
                    buffer.append('\u0001');
                    buffer.append((char) (c - 43));
                    count = 2;
                } else if (c >= '[' && c <= '_') {
                    buffer.append('\u0001');
                    buffer.append((char) (c - 69));
                    count = 2;
                } else if (c == '`') {
                    buffer.append('\u0002');
                    buffer.append((char) (c - 96));
                    count = 2;
                } else if (c >= 'A' && c <= 'Z') {
                    buffer.append('\u0002');
                    buffer.append((char) (c - 64));
                    count = 2;
                } else if (c >= '{' && c <= '\u007f') {
                    buffer.append('\u0002');
                    buffer.append((char) (c - 96));
                    count = 2;
                } else {
                    buffer.append("\u0001\u001e");
                    return encodeChar((char)(c - 128), buffer) + 2;
                }

                return count;

            default:
                char cVar;
                cVar = c;
                switch (cVar) {
                    case 42: { // *
                        buffer.append('\u0001');
                        break;
                    }
                    case 62: { // >
                        buffer.append('\u0002');
                        break;
                    }
                    case 13: { // \r
                    buffer.append('\0');
                    break;
                    }

                    case 32: { // Space

                    buffer.append('\u0003');

                    break;

                    }

                    default:
                    {
                        if (cVar >= '0' && cVar <= '9') {
                            buffer.append((char) (cVar - 44));
                        } else if (cVar >= 'A' && cVar <= 'Z') {
                            buffer.append((char) (cVar - 51));
                        } else {
                            EncoderUtils.illegalCharacter(cVar);
                            throw null;
                        }
                        break;
                    }
                }
        }
        return 1;
    }

    @Override
    public final int getMode() {
        switch (mode) {
            case 0:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public void handleEnd(EncodingContext context, StringBuilder buffer) {
        switch (mode) {
            case 1:
                StringBuilder sb = context.codewords;

                context.updateSymbolInfo(sb.length());
                int limit = context.symbolInfo.dataCapacity;

                int remaining = limit - sb.length();
                int length = buffer.length();

                context.pos -= length;

                String text = context.message;
                int currentPos = context.pos;

                int i = text.length();
                i = i - context.skipAtEnd;
                i -= currentPos;
                int remainingText = i;
                int needed = remaining;

                if (remainingText > 1 || needed > 1 || remainingText != needed) {
                    context.writeCodeword('\u00fe');
                }
                if (context.nextMode < 0) {
                    context.nextMode = 0;
                }
                break;
            default:
                super.handleEnd(context, buffer);
        }
    }
}
