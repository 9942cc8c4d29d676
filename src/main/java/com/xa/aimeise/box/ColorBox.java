package com.xa.aimeise.box;

/**
 * ARGB colours the code sets at run time. None is a compile-time constant, so none may be used in
 * a case label.
 */
public final class ColorBox {

    /**
     * 主题色; COLORS[0] is read everywhere, so the array must not be empty.
     */
    public static int[] COLORS = {0xFFE5466A};

    /**
     * 删除/退出一栏的背景, drawn under white text.
     */
    public static int LOGOUT = 0xFFE64340;

    /**
     * 图片数角标的填充色, half-transparent black over the grid.
     */
    public static int SWITCH = 0x88000000;
}
