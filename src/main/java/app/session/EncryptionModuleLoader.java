/*
 * Provides encryption through a factory loaded by reflection when this class initializes, and
 * delegates to it when it is present. When loading fails the static field stays null, and encrypt
 * checks it on every call.
 */
package app.session;

import androidx.annotation.Nullable;

import app.session.encryption.EncryptionResult;
import app.session.encryption.factory.EncryptionFactory;

public final class EncryptionModuleLoader implements EncryptionFactory {

    @Nullable
    public static EncryptionFactory encryptionModule;

    static {
        try {
            // Any Throwable, including linkage errors, is caught and leaves the field null.
            encryptionModule = (EncryptionFactory) Class.forName(
                    "com.appspector.sdk.encryption.EncryptionModuleFactory",
                    false, EncryptionFactory.class.getClassLoader()
            ).getConstructor().newInstance();
        } catch (Throwable e) {
            // encryption module is not on the classpath
        }
    }

    @Override
    public EncryptionResult encrypt(@Nullable String encryptionKey) {
        EncryptionFactory encryptionModule = EncryptionModuleLoader.encryptionModule;
        if (encryptionModule != null) {
            return encryptionKey == null
                    ? new EncryptionResult()
                    : encryptionModule.encrypt(encryptionKey);
        }

        // Without the module a non-null key can't be handled, so it throws. A null key gives an
        // empty result either way.
        if (encryptionKey != null) {
            throw new RuntimeException("To use encryption you have to add `com.appspector:android-sdk-encryption` module to dependencies");
        }
        return new EncryptionResult();
    }
}
