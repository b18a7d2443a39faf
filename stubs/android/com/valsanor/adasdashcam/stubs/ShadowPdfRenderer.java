package com.valsanor.adasdashcam.stubs;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A plain stand-in for the host's PDF renderer (android.graphics.pdf.PdfRenderer and its Page), which
 * Robolectric lacks: a Robolectric shadow, registered in robolectric.properties. From the file it is
 * given it reads the page count (the /Type /Page objects) and each page's size in points (its /MediaBox,
 * or US Letter where none). It draws nothing: a page keeps what the bitmap held.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
    private static final Pattern OBJECT = Pattern.compile("\\d+\\s+\\d+\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");
    private static final int[] US_LETTER = {612, 792};

    @RealObject private PdfRenderer realRenderer;
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The stream shares the descriptor, which its owner closes.
        byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
        String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF-")) throw new IOException("file not in PDF format or corrupted");
        Matcher object = OBJECT.matcher(pdf);
        while (object.find()) {
            String body = object.group(1);
            if (!PAGE.matcher(body).find()) continue;
            Matcher box = MEDIA_BOX.matcher(body);
            pageSizes.add(box.find() ? new int[] {
                    (int) Math.abs(Double.parseDouble(box.group(3)) - Double.parseDouble(box.group(1))),
                    (int) Math.abs(Double.parseDouble(box.group(4)) - Double.parseDouble(box.group(2)))
            } : US_LETTER);
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        // Nothing is held open: the file was read whole.
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).pageSizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
