package c4;

import java.io.IOException;

import x3.ExtractorInput;

/**
 * Reads EBML input one element per call, reporting to the listener.
 */
interface EbmlProcessor {
  void setListener(EbmlEventHandler eventHandler);

  boolean readElement(ExtractorInput extractorInput) throws IOException;

  void reset();
}
