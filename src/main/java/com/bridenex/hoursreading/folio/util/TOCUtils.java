/*
 * Builds table-of-contents wrappers from readium links: createTocLinkWrapper mirrors a link's
 * child tree with indentation that grows by one per level, and createTOCFromSpine makes one flat,
 * unindented entry per spine link.
 */
package com.bridenex.hoursreading.folio.util;

import com.bridenex.hoursreading.folio.model.TOCLinkWrapper;

import java.util.ArrayList;
import java.util.List;

import org.readium.r2.shared.Link;

public class TOCUtils {
    public static TOCLinkWrapper createTocLinkWrapper(Link link, int indent) {
        TOCLinkWrapper tocLinkWrapper = new TOCLinkWrapper(link, indent);
        for (Link l : link.getChildren()) {
            TOCLinkWrapper tocLink = createTocLinkWrapper(l, indent+1);
            // A child whose wrapper reports indentation 3 is dropped together with its whole
            // subtree, so a tree started at indent 0 keeps only levels 0 to 2.
            if (tocLink.getIndentation() == 3) continue;
            tocLinkWrapper.addChild(tocLink);
        }
        return tocLinkWrapper;
    }

    public static ArrayList<TOCLinkWrapper> createTOCFromSpine(List<Link> spinelinks) {
        ArrayList<TOCLinkWrapper> links = new ArrayList<>();
        Link link;
        TOCLinkWrapper tocLinkWrapper;

        for (Link otherlink : spinelinks) {
            // Only the title and href are copied into a fresh Link, so other fields and any
            // children of the spine link are left out.
            link = new Link();
            link.setTitle(otherlink.getTitle());
            link.setHref(otherlink.getHref());
            tocLinkWrapper = new TOCLinkWrapper(link, 0);
            links.add(tocLinkWrapper);
        }

        return links;
    }
}
