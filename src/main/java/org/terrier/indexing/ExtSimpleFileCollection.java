package org.terrier.indexing;

import java.io.InputStream;

/**
 * A SimpleFileCollection that TrecTerrier -i can build: it is made through the (collection spec,
 * blacklist, pointers, ignored) constructor that Terrier uses for trec.collection.class. Each
 * document is named by its file: the docno holds the file's path, and the filename stays empty,
 * as its meta length of 0 demands.
 */
public class ExtSimpleFileCollection extends SimpleFileCollection {

    /**
     * Only the collection spec is used; blacklist, pointers and the last argument are ignored.
     */
    public ExtSimpleFileCollection(String collectionSpec, String blacklist, String pointers, String ignored) {
        super(collectionSpec);
    }

    @Override
    protected Document makeDocument(String filename, InputStream in) {
        Document doc = super.makeDocument(filename, in);
        // A null document is returned untouched.
        if (doc != null) {
            // Replaces any docno the parent set with the file's path.
            doc.getAllProperties().put("docno", filename);
            doc.getAllProperties().put("filename", "");
        }
        return doc;
    }
}
