// Stand-in for the sign-in SDK's one-time password.
package jp.elvivan.android.sdk.model;

public class Otp {
    public final String otp;
    public final String password;

    public Otp(String otp, String password) {
        this.otp = otp;
        this.password = password;
    }
}
