package app.ui.edit.holder;

import d.f.a.a.a.b.a_2;

/**
 * Holds one a_2 instance, passed in and exposed as a public field.
 */
public class ImageWrapper {
    public a_2 wrapped;
    public ImageWrapper(a_2 wrapped) {
        this.wrapped = wrapped;
    }
}
