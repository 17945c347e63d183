// Part of the host (Robolectric) for runs and tests, registered for every run in
// robolectric.properties: the platform's PDF writer behind PdfDocument, which Robolectric lacks.
package com.quataro.driver;

import android.graphics.pdf.PdfDocument;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.IOException;
import java.io.OutputStream;

/**
 * What a device's platform does behind PdfDocument's native methods, which Robolectric (the host
 * here) lacks: the document is written as a PDF with one page of each finished page's size. Pages
 * stay blank, as the host's canvas keeps no pixels.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    @RealObject
    private PdfDocument document;

    @Implementation
    protected long nativeCreateDocument() {
        return 1;
    }

    @Implementation
    protected static long nativeStartPage(long document, int pageWidth, int pageHeight,
                                          int contentLeft, int contentTop, int contentRight, int contentBottom) {
        return 1;
    }

    @Implementation
    protected void nativeFinishPage(long document) {
    }

    @Implementation
    protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
        try (PDDocument pdf = new PDDocument()) {
            for (PdfDocument.PageInfo page : this.document.getPages()) {
                pdf.addPage(new PDPage(new PDRectangle(page.getPageWidth(), page.getPageHeight())));
            }
            pdf.save(out);
        }
    }

    @Implementation
    protected void nativeClose(long document) {
    }
}
