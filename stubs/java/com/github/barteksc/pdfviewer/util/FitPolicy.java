// Stand-in for the unserved AndroidPdfViewer library (com.github.barteksc.pdfviewer).
package com.github.barteksc.pdfviewer.util;

/**
 * How PDFView would fit pages in the view: to its width.
 */
public enum FitPolicy {
    WIDTH
}
