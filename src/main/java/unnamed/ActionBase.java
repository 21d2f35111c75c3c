package unnamed;

/**
 * What a DialogBuilder dialog does: bindView fills its views once it is shown, onChoice hears a tap
 * on its confirm view (which 0) or its secondary view (which 1), before the dialog closes.
 */
public abstract class ActionBase {

    public abstract void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which);

    public void bindView(BaseViewHolder2 holder, DialogHost dialogHost) {
    }
}
