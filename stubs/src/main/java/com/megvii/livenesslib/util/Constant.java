// Stand-in for the Megvii liveness constants: the folder face images are saved in.
package com.megvii.livenesslib.util;

public class Constant {
    public static String cacheImage = "faceImage";
}
