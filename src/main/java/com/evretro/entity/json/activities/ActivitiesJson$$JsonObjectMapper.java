package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.c.a.a.d_2;
import com.c.a.a.g;
import com.c.a.a.j;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Maps ActivitiesJson to and from JSON field by field. Any field the switch does not know is
 * passed to the BaseLongEntityJson mapper, and the parent's fields are written into the same JSON
 * object.
 */
public final class ActivitiesJson$$JsonObjectMapper extends JsonMapper<ActivitiesJson> {

    /**
     * The parent mapper parses keys this class does not claim and serializes the inherited fields.
     */
    private static final JsonMapper<BaseLongEntityJson> parentObjectMapper = LoganSquare.mapperFor(BaseLongEntityJson.class);
    private static final JsonMapper<ActivitiesTypeJson> ACTIVITIES_TYPE_JSON_MAPPER = LoganSquare.mapperFor(ActivitiesTypeJson.class);
    private static final JsonMapper<UserJson> USER_JSON_MAPPER = LoganSquare.mapperFor(UserJson.class);
    private static final JsonMapper<ImageJson> IMAGE_JSON_MAPPER = LoganSquare.mapperFor(ImageJson.class);
    private static final JsonMapper<ActivitiesPriceJson> ACTIVITIES_PRICE_JSON_MAPPER = LoganSquare.mapperFor(ActivitiesPriceJson.class);
    private static final JsonMapper<GroupsJson> GROUPS_JSON_MAPPER = LoganSquare.mapperFor(GroupsJson.class);
    private static final JsonMapper<ActivitiesTicketPriceJson> ACTIVITIES_TICKET_PRICE_JSON_MAPPER = LoganSquare.mapperFor(ActivitiesTicketPriceJson.class);
    private static final JsonMapper<ActivitiesThirdInfoJson> ACTIVITIES_THIRD_INFO_JSON_MAPPER = LoganSquare.mapperFor(ActivitiesThirdInfoJson.class);

    /**
     * Enum and Date converters are looked up from LoganSquare the first time they are needed and
     * then cached in these statics.
     */
    private static TypeConverter<ActivitiesMemberLevel> activitiesMemberLevelConverter;
    private static TypeConverter<ActivitiesSourceType> activitiesSourceTypeConverter;
    private static TypeConverter<ActivitiesAudience> activitiesAudienceConverter;
    private static TypeConverter<ActivitiesAttendStatus> activitiesAttendStatusConverter;
    private static TypeConverter<Date> dateConverter;

    /**
     * Lazy lookup: the first call resolves the converter registered for the enum, and later calls
     * reuse it. Two threads racing here only look it up twice.
     */
    private static final TypeConverter<ActivitiesMemberLevel> getActivitiesMemberLevelConverter() {
        if (activitiesMemberLevelConverter == null) {
            activitiesMemberLevelConverter = LoganSquare.typeConverterFor(ActivitiesMemberLevel.class);
        }
        return activitiesMemberLevelConverter;
    }

    private static final TypeConverter<ActivitiesSourceType> getActivitiesSourceTypeConverter() {
        if (activitiesSourceTypeConverter == null) {
            activitiesSourceTypeConverter = LoganSquare.typeConverterFor(ActivitiesSourceType.class);
        }
        return activitiesSourceTypeConverter;
    }

    private static final TypeConverter<ActivitiesAudience> getActivitiesAudienceConverter() {
        if (activitiesAudienceConverter == null) {
            activitiesAudienceConverter = LoganSquare.typeConverterFor(ActivitiesAudience.class);
        }
        return activitiesAudienceConverter;
    }

    private static final TypeConverter<ActivitiesAttendStatus> getActivitiesAttendStatusConverter() {
        if (activitiesAttendStatusConverter == null) {
            activitiesAttendStatusConverter = LoganSquare.typeConverterFor(ActivitiesAttendStatus.class);
        }
        return activitiesAttendStatusConverter;
    }

    private static final TypeConverter<Date> getDateConverter() {
        if (dateConverter == null) {
            dateConverter = LoganSquare.typeConverterFor(Date.class);
        }
        return dateConverter;
    }


    @Override
    public ActivitiesJson parse(g jsonParser) throws IOException {
        ActivitiesJson instance = new ActivitiesJson();
        // A null current token means nothing has been read yet, so the parser is advanced once
        // before the type check.
        if (jsonParser.c() == null) {
            jsonParser.a();
        }
        if (jsonParser.c() != j.START_OBJECT) {
            jsonParser.b();
            return null;
        }
        // Each pass reads one key, moves to its value and lets parseField consume it. The step
        // after parseField moves past anything parseField left open, so an unknown key with a
        // nested value does not break the loop.
        while (jsonParser.a() != j.END_OBJECT) {
            String fieldName = jsonParser.d();
            jsonParser.a();
            parseField(instance, fieldName, jsonParser);
            jsonParser.b();
        }
        return instance;
    }

    @Override
    public void parseField(ActivitiesJson instance, String fieldName, g jsonParser) throws IOException {
        // The JSON key is activitiesAttendLevel while the field is attendLevel. Renaming either
        // side breaks the mapping.
        if ("activitiesAttendLevel".equals(fieldName)) {
            instance.attendLevel = (ActivitiesMemberLevel) getActivitiesMemberLevelConverter().parse(jsonParser);
        } else if ("activitiesThirdInfo".equals(fieldName)) {
            instance.activitiesThirdInfo = ACTIVITIES_THIRD_INFO_JSON_MAPPER.parse(jsonParser);
        } else if ("activitiesTimeStatus".equals(fieldName)) {
            // An explicit JSON null gives a null Integer instead of 0, which keeps "absent" and
            // "zero" apart.
            instance.activitiesTimeStatus = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("addr".equals(fieldName)) {
            instance.addr = jsonParser.a((String) null);
        } else if ("adultInsurancePrices".equals(fieldName)) {
            // Any non-array value, including JSON null, sets the list to null. An empty array
            // gives an empty list.
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    // Elements are added as the element mapper returns them, so a null entry in
                    // the array may become a null element in the list.
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.adultInsurancePrices = arrayList;
            } else {
                instance.adultInsurancePrices = null;
            }
        } else if ("adultLimit".equals(fieldName)) {
            instance.adultLimit = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("adultPrices".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.adultPrices = arrayList;
            } else {
                instance.adultPrices = null;
            }
        } else if ("alreadyAttend".equals(fieldName)) {
            instance.alreadyAttend = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("attendAudited".equals(fieldName)) {
            instance.attendAudited = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("attendRemarkEmptyTip".equals(fieldName)) {
            instance.attendRemarkEmptyTip = jsonParser.a((String) null);
        } else if ("audited".equals(fieldName)) {
            instance.audited = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("canceled".equals(fieldName)) {
            instance.canceled = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("chargeFee".equals(fieldName)) {
            // chargeFee is read as a double and narrowed to Float, so precision beyond float is
            // lost.
            instance.chargeFee = jsonParser.c() != j.VALUE_NULL ? new Float(jsonParser.o()) : null;
        } else if ("childInsurancePrices".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.childInsurancePrices = arrayList;
            } else {
                instance.childInsurancePrices = null;
            }
        } else if ("childLimit".equals(fieldName)) {
            instance.childLimit = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("childPrices".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.childPrices = arrayList;
            } else {
                instance.childPrices = null;
            }
        } else if ("contactNumber".equals(fieldName)) {
            // contactNumber is read as a long, so a phone number sent as a JSON string does not
            // fit this branch.
            instance.contactNumber = jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
        } else if ("deadline".equals(fieldName)) {
            instance.deadline = (Date) getDateConverter().parse(jsonParser);
        } else if ("description".equals(fieldName)) {
            instance.description = jsonParser.a((String) null);
        } else if ("endTime".equals(fieldName)) {
            instance.endTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("enrollStartTime".equals(fieldName)) {
            instance.enrollStartTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("followCount".equals(fieldName)) {
            instance.followCount = jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
        } else if ("forceAgeLimit".equals(fieldName)) {
            instance.forceAgeLimit = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("groupSMSNum".equals(fieldName)) {
            instance.groupSmsNum = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("groups".equals(fieldName)) {
            instance.groups = GROUPS_JSON_MAPPER.parse(jsonParser);
        } else if ("hasPriceInfo".equals(fieldName)) {
            instance.hasPriceInfo = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("images".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(IMAGE_JSON_MAPPER.parse(jsonParser));
                }
                instance.images = arrayList;
            } else {
                instance.images = null;
            }
        } else if ("intro".equals(fieldName)) {
            instance.intro = jsonParser.a((String) null);
        } else if ("lat".equals(fieldName)) {
            instance.lat = jsonParser.c() != j.VALUE_NULL ? Double.valueOf(jsonParser.o()) : null;
        } else if ("lng".equals(fieldName)) {
            instance.lng = jsonParser.c() != j.VALUE_NULL ? Double.valueOf(jsonParser.o()) : null;
        } else if ("maxChildAge".equals(fieldName)) {
            instance.maxChildAge = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("maxPointsDeduction".equals(fieldName)) {
            instance.maxPointsDeduction = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("minChildAge".equals(fieldName)) {
            instance.minChildAge = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("minPrice".equals(fieldName)) {
            instance.minPrice =  jsonParser.c() != j.VALUE_NULL ? Double.valueOf(jsonParser.o()) : null;
        } else if ("needCharge".equals(fieldName)) {
            instance.needCharge = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("parentId".equals(fieldName)) {
            instance.parentId = jsonParser.c() != j.VALUE_NULL ? Long.valueOf(jsonParser.n()) : null;
        } else if ("place".equals(fieldName)) {
            instance.place = jsonParser.a((String) null);
        } else if ("privacy".equals(fieldName)) {
            instance.privacy = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("recommend".equals(fieldName)) {
            instance.recommend = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("releaseTime".equals(fieldName)) {
            instance.releaseTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("serverTime".equals(fieldName)) {
            instance.serverTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("source".equals(fieldName)) {
            instance.source = (ActivitiesSourceType) getActivitiesSourceTypeConverter().parse(jsonParser);
        } else if ("startTime".equals(fieldName)) {
            instance.startTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("subject".equals(fieldName)) {
            instance.subject = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("tags".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(jsonParser.a((String) null));
                }
                instance.tags = arrayList;
            } else {
                instance.tags = null;
            }
        } else if ("thirdInfo".equals(fieldName)) {
            instance.thirdInfo = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("ticketPrice".equals(fieldName)) {
            instance.ticketPrice = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("ticketPrices".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(ACTIVITIES_TICKET_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.ticketPrices = arrayList;
            } else {
                instance.ticketPrices = null;
            }
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.a((String) null);
        } else if ("type".equals(fieldName)) {
            instance.type = ACTIVITIES_TYPE_JSON_MAPPER.parse(jsonParser);
        } else if ("updateTime".equals(fieldName)) {
            instance.updateTime = (Date) getDateConverter().parse(jsonParser);
        } else if ("user".equals(fieldName)) {
            instance.user = USER_JSON_MAPPER.parse(jsonParser);
        } else if ("userAttentionStatus".equals(fieldName)) {
            instance.userAttentionStatus = (ActivitiesAttendStatus) getActivitiesAttendStatusConverter().parse(jsonParser);
        } else if ("userFollowed".equals(fieldName)) {
            instance.userFollowed = jsonParser.c() != j.VALUE_NULL ? Boolean.valueOf(jsonParser.p()) : null;
        } else if ("userLimit".equals(fieldName)) {
            instance.userLimit = jsonParser.c() != j.VALUE_NULL ? Integer.valueOf(jsonParser.m()) : null;
        } else if ("userLimitType".equals(fieldName)) {
            instance.userLimitType = (ActivitiesAudience) getActivitiesAudienceConverter().parse(jsonParser);
        } else if ("warning".equals(fieldName)) {
            if (jsonParser.c() == j.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.a() != j.END_ARRAY) {
                    arrayList.add(jsonParser.a((String) null));
                }
                instance.warning = arrayList;
            } else {
                instance.warning = null;
            }
        } else {
            // Keys not matched above go to the parent mapper, which reads the inherited fields and
            // ignores the rest.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(ActivitiesJson object, d_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.c();
        }
        // Null fields are left out entirely, never written as JSON null. Parsing a missing key
        // leaves the field null, so a round trip keeps nulls.
        if (object.attendLevel != null) {
            getActivitiesMemberLevelConverter().serialize(object.attendLevel, "activitiesAttendLevel", true, generator);
        }
        if (object.activitiesThirdInfo != null) {
            generator.a("activitiesThirdInfo");
            ACTIVITIES_THIRD_INFO_JSON_MAPPER.serialize(object.activitiesThirdInfo, generator, true);
        }
        if (object.activitiesTimeStatus != null) {
            generator.a("activitiesTimeStatus", object.activitiesTimeStatus.intValue());
        }
        if (object.addr != null) {
            generator.a("addr", object.addr);
        }
        // One local List variable is reused for each list field in turn, so each block must reload
        // it before checking for null.
        List arrayList = object.adultInsurancePrices;
        if (arrayList != null) {
            generator.a("adultInsurancePrices");
            generator.a();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ActivitiesPriceJson obj = (ActivitiesPriceJson) it.next();
                // Null elements are skipped when writing. A list holding a null comes back shorter
                // after a round trip.
                if (obj != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj, generator, true);
                }
            }
            generator.b();
        }
        if (object.adultLimit != null) {
            generator.a("adultLimit", object.adultLimit.intValue());
        }
        arrayList = object.adultPrices;
        if (arrayList != null) {
            generator.a("adultPrices");
            generator.a();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ActivitiesPriceJson obj2 = (ActivitiesPriceJson) it2.next();
                if (obj2 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj2, generator, true);
                }
            }
            generator.b();
        }
        if (object.alreadyAttend != null) {
            generator.a("alreadyAttend", object.alreadyAttend.intValue());
        }
        if (object.attendAudited != null) {
            generator.a("attendAudited", object.attendAudited.booleanValue());
        }
        if (object.attendRemarkEmptyTip != null) {
            generator.a("attendRemarkEmptyTip", object.attendRemarkEmptyTip);
        }
        if (object.audited != null) {
            generator.a("audited", object.audited.booleanValue());
        }
        if (object.canceled != null) {
            generator.a("canceled", object.canceled.booleanValue());
        }
        if (object.chargeFee != null) {
            generator.a("chargeFee", object.chargeFee.floatValue());
        }
        arrayList = object.childInsurancePrices;
        if (arrayList != null) {
            generator.a("childInsurancePrices");
            generator.a();
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                ActivitiesPriceJson obj3 = (ActivitiesPriceJson) it3.next();
                if (obj3 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj3, generator, true);
                }
            }
            generator.b();
        }
        if (object.childLimit != null) {
            generator.a("childLimit", object.childLimit.intValue());
        }
        arrayList = object.childPrices;
        if (arrayList != null) {
            generator.a("childPrices");
            generator.a();
            Iterator it4 = arrayList.iterator();
            while (it4.hasNext()) {
                ActivitiesPriceJson obj4 = (ActivitiesPriceJson) it4.next();
                if (obj4 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj4, generator, true);
                }
            }
            generator.b();
        }
        if (object.contactNumber != null) {
            generator.a("contactNumber", object.contactNumber.longValue());
        }
        if (object.deadline != null) {
            getDateConverter().serialize(object.deadline, "deadline", true, generator);
        }
        if (object.description != null) {
            generator.a("description", object.description);
        }
        if (object.endTime != null) {
            getDateConverter().serialize(object.endTime, "endTime", true, generator);
        }
        if (object.enrollStartTime != null) {
            getDateConverter().serialize(object.enrollStartTime, "enrollStartTime", true, generator);
        }
        if (object.followCount != null) {
            generator.a("followCount", object.followCount.longValue());
        }
        if (object.forceAgeLimit != null) {
            generator.a("forceAgeLimit", object.forceAgeLimit.booleanValue());
        }
        if (object.groupSmsNum != null) {
            generator.a("groupSMSNum", object.groupSmsNum.intValue());
        }
        if (object.groups != null) {
            generator.a("groups");
            GROUPS_JSON_MAPPER.serialize(object.groups, generator, true);
        }
        if (object.hasPriceInfo != null) {
            generator.a("hasPriceInfo", object.hasPriceInfo.booleanValue());
        }
        arrayList = object.images;
        if (arrayList != null) {
            generator.a("images");
            generator.a();
            Iterator it5 = arrayList.iterator();
            while (it5.hasNext()) {
                ImageJson obj5 = (ImageJson) it5.next();
                if (obj5 != null) {
                    IMAGE_JSON_MAPPER.serialize(obj5, generator, true);
                }
            }
            generator.b();
        }
        if (object.intro != null) {
            generator.a("intro", object.intro);
        }
        if (object.lat != null) {
            generator.a("lat", object.lat.doubleValue());
        }
        if (object.lng != null) {
            generator.a("lng", object.lng.doubleValue());
        }
        if (object.maxChildAge != null) {
            generator.a("maxChildAge", object.maxChildAge.intValue());
        }
        if (object.maxPointsDeduction != null) {
            generator.a("maxPointsDeduction", object.maxPointsDeduction.intValue());
        }
        if (object.minChildAge != null) {
            generator.a("minChildAge", object.minChildAge.intValue());
        }
        if (object.minPrice != null) {
            generator.a("minPrice", object.minPrice.doubleValue());
        }
        if (object.needCharge != null) {
            generator.a("needCharge", object.needCharge.booleanValue());
        }
        if (object.parentId != null) {
            generator.a("parentId", object.parentId.longValue());
        }
        if (object.place != null) {
            generator.a("place", object.place);
        }
        if (object.privacy != null) {
            generator.a("privacy", object.privacy.intValue());
        }
        if (object.recommend != null) {
            generator.a("recommend", object.recommend.booleanValue());
        }
        if (object.releaseTime != null) {
            getDateConverter().serialize(object.releaseTime, "releaseTime", true, generator);
        }
        if (object.serverTime != null) {
            getDateConverter().serialize(object.serverTime, "serverTime", true, generator);
        }
        if (object.source != null) {
            getActivitiesSourceTypeConverter().serialize(object.source, "source", true, generator);
        }
        if (object.startTime != null) {
            getDateConverter().serialize(object.startTime, "startTime", true, generator);
        }
        if (object.subject != null) {
            generator.a("subject", object.subject.booleanValue());
        }
        arrayList = object.tags;
        if (arrayList != null) {
            generator.a("tags");
            generator.a();
            Iterator it6 = arrayList.iterator();
            while (it6.hasNext()) {
                String obj6 = (String) it6.next();
                if (obj6 != null) {
                    generator.b(obj6);
                }
            }
            generator.b();
        }
        if (object.thirdInfo != null) {
            generator.a("thirdInfo", object.thirdInfo.booleanValue());
        }
        if (object.ticketPrice != null) {
            generator.a("ticketPrice", object.ticketPrice.booleanValue());
        }
        List<ActivitiesTicketPriceJson> ticketPrices = object.ticketPrices;
        if (ticketPrices != null) {
            generator.a("ticketPrices");
            generator.a();
            for (ActivitiesTicketPriceJson ticketPrice : ticketPrices) {
                if (ticketPrice != null) {
                    ACTIVITIES_TICKET_PRICE_JSON_MAPPER.serialize(ticketPrice, generator, true);
                }
            }
            generator.b();
        }
        if (object.title != null) {
            generator.a("title", object.title);
        }
        if (object.type != null) {
            generator.a("type");
            ACTIVITIES_TYPE_JSON_MAPPER.serialize(object.type, generator, true);
        }
        if (object.updateTime != null) {
            getDateConverter().serialize(object.updateTime, "updateTime", true, generator);
        }
        if (object.user != null) {
            generator.a("user");
            USER_JSON_MAPPER.serialize(object.user, generator, true);
        }
        if (object.userAttentionStatus != null) {
            getActivitiesAttendStatusConverter().serialize(object.userAttentionStatus, "userAttentionStatus", true, generator);
        }
        if (object.userFollowed != null) {
            generator.a("userFollowed", object.userFollowed.booleanValue());
        }
        if (object.userLimit != null) {
            generator.a("userLimit", object.userLimit.intValue());
        }
        if (object.userLimitType != null) {
            getActivitiesAudienceConverter().serialize(object.userLimitType, "userLimitType", true, generator);
        }
        arrayList = object.warning;
        if (arrayList != null) {
            generator.a("warning");
            generator.a();
            Iterator it7 = arrayList.iterator();
            while (it7.hasNext()) {
                String obj7 = (String) it7.next();
                if (obj7 != null) {
                    generator.b(obj7);
                }
            }
            generator.b();
        }
        // The parent's fields are written with writeStartAndEnd false so they land inside this
        // object. This call must come before the closing step below.
        parentObjectMapper.serialize(object, generator, false);
        if (writeStartAndEnd) {
            generator.d();
        }
    }
}
