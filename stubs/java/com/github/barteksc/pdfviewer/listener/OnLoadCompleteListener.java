// Stand-in for the unserved AndroidPdfViewer library (com.github.barteksc.pdfviewer).
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when PDFView has loaded a document, with its number of pages.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
