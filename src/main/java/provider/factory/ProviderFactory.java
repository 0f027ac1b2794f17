/*
 * Supplies Firebase App Check with providers through one shared factory. Each create call ties a
 * new IntegrityVerifier to the FirebaseApp it is given, so separate apps never share a verifier.
 */
package provider.factory;

import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckProviderFactory;

import integrity.IntegrityVerifier;

public class ProviderFactory implements AppCheckProviderFactory {
    /**
     * One shared instance; every call to create builds a fresh IntegrityVerifier.
     */
    private static final ProviderFactory instance = new ProviderFactory();

    public static ProviderFactory getInstance() {
        return instance;
    }

    @Override
    public AppCheckProvider create(FirebaseApp app) {
        return new IntegrityVerifier(app);
    }
}
