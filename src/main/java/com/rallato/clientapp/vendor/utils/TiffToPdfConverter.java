/*
 * Converts a TIFF file into a PDF with one page per TIFF frame, each page sized exactly to its
 * image, in a temp folder from FileUtils2.getDirectory. It returns the PDF file, or null if any
 * step throws.
 */
package com.rallato.clientapp.vendor.utils;

import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RandomAccessFileOrArray;
import com.lowagie.text.pdf.codec.TiffImage;

import java.io.File;
import java.io.FileOutputStream;

public class TiffToPdfConverter {
    
    public static File convertTiffToPdf(File fileTiff) {
        // The output name is whatever FileUtils2.stripExtension gives for the TIFF name, with
        // ".pdf" added.
        File pdfFile = new File(FileUtils2.getDirectory(true, "temp", "pdf"), FileUtils2.stripExtension(fileTiff.getName(), "") + ".pdf");

        Document document = null;
        RandomAccessFileOrArray ra = null;
        try {
            ra = new RandomAccessFileOrArray(fileTiff.getAbsolutePath());
            int pages = TiffImage.getNumberOfPages(ra);
            // A0 is only the starting size; each page is resized to its image before newPage().
            document = new Document(PageSize.A0, 0, 0, 0, 0);
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFile));
            writer.setStrictImageSequence(true);
            document.open();

            // TiffImage numbers its pages from 1, so the loop runs from 1 to pages inclusive.
            for(int i = 1; i <= pages; ++i) {
                Image img = TiffImage.getTiffImage(ra, i);

                // Each page is sized to the current image. The image is added once
                // through the document and once through the writer.
                Rectangle rSize = new Rectangle(img.getScaledWidth(), img.getScaledHeight());
                document.setPageSize(rSize);
                document.newPage();
                // Zero margins together with the (0,0) position make the image fill the page.
                img.setAbsolutePosition(0, 0);
                img.setAlignment(Image.MIDDLE);
                document.add(img);
                writer.add(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing the document finishes writing the PDF. This cleanup, and closing the TIFF
            // reader, also runs when null is returned.
            if (document != null) {
                try {
                    document.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (ra != null) {
                try {
                    ra.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pdfFile;
    }
}
