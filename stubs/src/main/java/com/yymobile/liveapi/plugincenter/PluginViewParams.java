/** Stand-in for the host app's plug-in view placement params. */
package com.yymobile.liveapi.plugincenter;

public class PluginViewParams {
    public ViewParamsconfig porrait, lanscape;

    public static class ViewParamsconfig {
        public int width, height, left, top, right, bottom;
        public boolean alignLeft, alignTop, alignRight, alignBottom;

        public ViewParamsconfig(int width, int height, int left, int top, int right, int bottom,
                                boolean alignLeft, boolean alignTop, boolean alignRight, boolean alignBottom) {
            this.width = width;
            this.height = height;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.alignLeft = alignLeft;
            this.alignTop = alignTop;
            this.alignRight = alignRight;
            this.alignBottom = alignBottom;
        }
    }
}
