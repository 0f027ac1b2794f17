package c4;

import android.net.Uri;

import java.util.Map;

import x3.Extractor;
import x3.ExtractorsFactory;
import x3.ExtractorsFactoryDefaults;

/**
 * A singleton factory that returns MkvExtractor.newExtractors. The variant taking a URI and a map
 * delegates to ExtractorsFactoryDefaults with this factory.
 */
public final class MatroskaExtractorFactory implements ExtractorsFactory {

    public static final MatroskaExtractorFactory INSTANCE = new MatroskaExtractorFactory();

    private MatroskaExtractorFactory(){
    }

    @Override
    public final Extractor[] createExtractors() {
        return MkvExtractor.newExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }
}
