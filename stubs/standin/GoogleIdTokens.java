// Stand-in shared by the Google Sign-In and Firebase Authentication stand-ins (neither is served
// here): remembers which Google email each id token handed out by the sign-in stand-in belongs to.
// The tokens are random and carry nothing themselves.
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class GoogleIdTokens {

    private static final Map<String, String> EMAIL_BY_TOKEN = new ConcurrentHashMap<>();

    private GoogleIdTokens() {
    }

    /** Hands out a new id token for the Google account with this email. */
    public static String issue(String email) {
        String token = "standin-google-id-token." + UUID.randomUUID();
        EMAIL_BY_TOKEN.put(token, email);
        return token;
    }

    /** The email the token was issued for, or null for a token this stand-in never issued. */
    public static String emailFor(String idToken) {
        return EMAIL_BY_TOKEN.get(idToken);
    }
}
