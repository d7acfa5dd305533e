package com.rallato.clientapp.qim.file.type;

/**
 * The kinds of file a file message may carry, by name suffix.
 */
public final class FileTypeConfig {
    private static final String[] SUFFIXES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt",
            "jpg", "jpeg", "png", "gif", "mp3", "amr", "mp4", "zip", "rar"};

    private FileTypeConfig() {
    }

    public static String[] supportSuffixes() {
        return SUFFIXES.clone();
    }
}
