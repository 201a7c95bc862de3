// Stand-in for Firebase Authentication (not served here): the profile fields to change on a user.
package com.google.firebase.auth;

public class UserProfileChangeRequest {

    private final String displayName;
    private final boolean displayNameSet;

    private UserProfileChangeRequest(String displayName, boolean displayNameSet) {
        this.displayName = displayName;
        this.displayNameSet = displayNameSet;
    }

    public String getDisplayName() {
        return displayName;
    }

    boolean isDisplayNameSet() {
        return displayNameSet;
    }

    /**
     * Only the display name can be set here; the real builder also sets a photo URI.
     */
    public static class Builder {

        private String displayName;
        private boolean displayNameSet;

        public Builder() {
        }

        /** A null name removes the display name. */
        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            this.displayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(displayName, displayNameSet);
        }
    }
}
