// Stand-in for Firebase Realtime Database (not served here): why a read was cancelled.
package com.google.firebase.database;

public class DatabaseError {

    public static final int PERMISSION_DENIED = -3;
    public static final int DISCONNECTED = -4;
    public static final int UNAVAILABLE = -10;

    private final int code;
    private final String message;

    private DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static DatabaseError fromCode(int code) {
        String message;
        switch (code) {
            case PERMISSION_DENIED:
                message = "Client doesn't have permission to access the desired data.";
                break;
            case DISCONNECTED:
                message = "The operation had to be aborted due to a network disconnect.";
                break;
            case UNAVAILABLE:
                message = "The service is unavailable.";
                break;
            default:
                message = "Database error " + code + ".";
                break;
        }
        return new DatabaseError(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
