package app.session.encryption;

/** Result of setting up session encryption; empty when the session is not encrypted. */
public class EncryptionResult {
}
