// Stand-in for the media-picker library, which no registry here serves: a pick request of images
// r(), videos t() or audio c(), of at most p(n) items, with a code s(code) that comes back.
package com.quexin.pickmedialib;

public class o {

    String type;
    int max = 1;
    int requestCode;

    public void r() {
        type = "image/*";
    }

    public void t() {
        type = "video/*";
    }

    public void c() {
        type = "audio/*";
    }

    public void p(int max) {
        this.max = max;
    }

    public void s(int requestCode) {
        this.requestCode = requestCode;
    }
}
