/*
 * Orders camera sizes by pixel area with the largest first, so a sorted list starts with the
 * biggest size.
 */
package com.zxing.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraSizeComparator  implements Comparator<Camera.Size >{
    CameraSizeComparator(CameraManager cameraManager){
        this.cameraManager = cameraManager;
    }

    final CameraManager cameraManager;
    @Override
    public int compare(Camera.Size size, Camera.Size other) {
        int sizeAera  = size.height * size.width;
        int size1Area = other.height * other.width;

        // For 1920x1080 against 1280x720 this returns -1, which puts the larger size first.
        if(size1Area <sizeAera){
            return -1;
        } else if(size1Area > sizeAera){
            return 1;
        } else{
            return 0;
        }
    }
}
