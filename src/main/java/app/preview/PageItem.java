package app.preview;

import e.j.d.n;

public class PageItem {
    public PageItem(n descriptor,PageHandler po) {
        this.descriptor = descriptor;
        this.handler=po;
    }
    public n descriptor;
    public PageHandler handler;
    @Override
    public String toString() {
        // Returns descriptor.a; a null descriptor throws NullPointerException here.
        return descriptor.a;
    }
};
