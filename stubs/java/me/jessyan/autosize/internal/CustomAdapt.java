// Stand-in for AndroidAutoSize's CustomAdapt (me.jessyan.autosize), which no registry serves: the
// interface a page implements to say which side and size in dp its layout was designed for.
// Nothing here rescales the screen.
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
