// Stand-in for the face verification SDK's status holder (com.webank.facelight.process.FaceVerifyStatus),
// which no registry serves: only the verification mode the code passes.
package com.webank.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE
    }
}
