/*
 * Callbacks that an EBML reader uses to classify element IDs and to deliver each element's decoded
 * value, or the input holding binary content, as it is read.
 */
package c4;

import java.io.IOException;

import s3.ReadException;

import x3.ExtractorInput;

public interface EbmlEventHandler {

  int getElementType(int id);

  boolean isMasterElement(int id);

  void onFloatElement(int id, double value) throws ReadException;

  void onBinaryElement(int id, int contentSize, ExtractorInput input) throws IOException;

  void startMasterElement(int id) throws ReadException;

  void onPositionElement(int elementId, long contentPosition, long contentSize) throws ReadException;

  void onStringElement(int id, String str) throws ReadException;

  void onIntegerElement(int elementId, long pos) throws ReadException;
}
