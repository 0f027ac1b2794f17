package provider.factory;

import a9.e_2;

import e9.b_2;

import integrity.i_2;

public class ProviderFactory implements b_2 {
    /**
     * One shared instance; every call to a builds a fresh i_2.
     */
    private static final ProviderFactory instance = new ProviderFactory();

    public static ProviderFactory getInstance() {
        return instance;
    }

    @Override // e9.b_2
    public e9.a_2 a(e_2 app) {
        return new i_2(app);
    }
}
