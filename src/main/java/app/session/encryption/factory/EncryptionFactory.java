/*
 * Builds the session's encryption setup from a key that may be null.
 */
package app.session.encryption.factory;

import androidx.annotation.Nullable;

import app.session.encryption.EncryptionResult;

public interface EncryptionFactory {
    EncryptionResult encrypt(@Nullable String encryptionKey);
}
