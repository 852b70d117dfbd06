// Stand-in for Google Play services' client settings (obfuscated ad): the account a client acts for.
package com.google.android.gms.common.internal;

import android.accounts.Account;

public final class ad {
    public final Account account;

    public ad(Account account) {
        this.account = account;
    }
}
