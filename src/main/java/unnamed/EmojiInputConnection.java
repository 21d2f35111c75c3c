/*
 * Wraps an editor's InputConnection so that deletions go through w64.u first. The wrapped
 * connection is used only when w64.u returns false. When emoji support reports state 1, the
 * constructor also records the metadata version and a replaceAll flag of false in the editor's
 * extras.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import java.nio.ByteBuffer;

public final class EmojiInputConnection extends InputConnectionWrapper {
    public final w64 b;
    public final EditText a;

    public EmojiInputConnection(EditText editText, InputConnection inputConnection, EditorInfo editorInfo) {
        super(inputConnection, false);
        w64 helper = new w64(11);
        this.a = editText;
        this.b = helper;
        // If no mb1 instance is ready, the extras are left untouched.
        if (mb1.c()) {
            mb1 emojiCompat = mb1.a();
            if (emojiCompat.b() == 1 && editorInfo != null) {
                // Creates the extras bundle on demand so the two puts below have somewhere to
                // write.
                if (editorInfo.extras == null) {
                    editorInfo.extras = new Bundle();
                }
                md helperMeta = emojiCompat.e;
                helperMeta.getClass();
                BaseBundle extras = editorInfo.extras;
                vq2 metadataList = (jx2) ((yp4) helperMeta.c).b;
                // Looks up field 4 of the metadata table. A zero offset means the field is absent
                // and the version defaults to 0; otherwise the int is read at that offset added to
                // a.
                int offset = metadataList.a(4);
                int emojiMetaVersion = offset != 0 ? ((ByteBuffer) metadataList.d).getInt(offset + metadataList.a) : 0;
                extras.putInt("android.support.text.emoji.emojiCompat_metadataVersion", emojiMetaVersion);
                editorInfo.extras.putBoolean("android.support.text.emoji.emojiCompat_replaceAll", false);
            }
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        w64 helper = this.b;
        Editable editable = this.a.getEditableText();
        helper.getClass();
        // The final flag selects code-point counting and is true only in the code-point variant
        // below.
        return w64.u((InputConnection) this, editable, beforeLength, afterLength, false) || super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
        w64 helper = this.b;
        Editable editable = this.a.getEditableText();
        helper.getClass();
        return w64.u((InputConnection) this, editable, beforeLength, afterLength, true) || super.deleteSurroundingTextInCodePoints(beforeLength, afterLength);
    }
}
