package standin;

import com.zaldevio.sdk.utils.ServerUrl;

import org.robolectric.RuntimeEnvironment;

import standin.earphone.StandInEarphone;
import standin.server.StandInServer;

/**
 * The phone's surroundings for the app's job tests: the stand-in server (one a run) with the app's server
 * setting and the sign-in SDK's API address pointed at it, the account that the stand-in sign-ins complete as,
 * and a paired stand-in earphone (tests that pair one run with {@code @Config(shadows = EarphonePairing.class)}).
 */
public final class Host {
    private static StandInServer server;

    private Host() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty(ServerUrl.PROPERTY, server.baseUrl());
        System.setProperty("linesdk.api.url", server.baseUrl() + "/signin/");
        return server;
    }

    /** The account that a stand-in sign-in or share completes as. */
    public static void account(String id, String name) {
        System.setProperty("stub.account.id", id);
        System.setProperty("stub.account.name", name);
        System.setProperty("stub.account.token", "token-" + id);
    }

    public static StandInEarphone earphone(int earType) {
        StandInEarphone earphone = new StandInEarphone(earType);
        EarphonePairing.pair(RuntimeEnvironment.getApplication(), earphone);
        return earphone;
    }
}
