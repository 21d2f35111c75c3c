// TEMPORARY integration shim, not part of the app: the dialog view holder type that
// app/util/RedPointHelper names (missing; in the older version adapter/base/BaseViewHolder), so
// that it compiles before that class comes in. Deleted then.
package app.dialog;

public class DialogRef {
}
