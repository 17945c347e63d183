// Stand-in for the unserved AndroidPdfViewer library (com.github.barteksc.pdfviewer).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when PDFView could not load a document.
 */
public interface OnErrorListener {

    void onError(Throwable t);
}
