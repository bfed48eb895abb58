package com.almenix.album.model;

/**
 * Which media the picker offers: photos only, or photos and videos where the first pick decides
 * the kind of the rest.
 */
public enum MediaFilterType {
    PHOTO,
    FIRST_SEL_DEPENDS
}
