// Stand-in for the unserved AndroidPdfViewer library (com.github.barteksc.pdfviewer): the handler
// of links in a document, which the app hands to PDFView; the stand-in view draws no links.
package com.github.barteksc.pdfviewer.link;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultLinkHandler {

    public DefaultLinkHandler(PDFView pdfView) {
    }
}
