/*
 * Converts ActivitiesJson objects to and from JSON using the Jackson streaming parser and
 * generator, on behalf of LoganSquare. parse checks that the value is an object, then walks each
 * key and hands the value token to parseField. parseField fills the matching field and passes any
 * key it does not know to the BaseLongEntityJson mapper. serialize writes each non-null field
 * declared on ActivitiesJson under the same keys parseField reads, delegating nested objects to
 * the static mappers and enums and dates to type converters, then lets the parent mapper append
 * its fields inside the same object. The cached mappers and converters are static and shared by
 * every call.
 */
package com.evretro.entity.json.activities;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.evretro.entity.json.BaseLongEntityJson;
import com.evretro.entity.json.ImageJson;
import com.evretro.entity.json.group.GroupsJson;
import com.evretro.entity.json.user.UserJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ActivitiesJson$$JsonObjectMapper extends JsonMapper<ActivitiesJson> {

    /**
     * Mappers for nested types are looked up once when the class loads and are reused for every
     * call; parentObjectMapper handles the keys and fields that belong to BaseLongEntityJson.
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
     * Converter caches that stay null until their getter below first runs, so always read them
     * through those getters rather than directly.
     */
    private static TypeConverter<ActivitiesMemberLevel> activitiesMemberLevelConverter;
    private static TypeConverter<ActivitiesSourceType> activitiesSourceTypeConverter;
    private static TypeConverter<ActivitiesAudience> activitiesAudienceConverter;
    private static TypeConverter<ActivitiesAttendStatus> activitiesAttendStatusConverter;
    private static TypeConverter<Date> dateConverter;

    /**
     * Looks the converter up on the first call and returns the cached one afterwards. A converter
     * therefore only has to be registered with LoganSquare before the first attendLevel is read or
     * written, not when this class loads. The other four getters follow the same pattern.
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


    /**
     * Reads one JSON object into a new ActivitiesJson and returns it, or returns null when the
     * value at the parser is not an object. The parser may start before the first token or on the
     * opening brace; on a normal return it sits on the matching closing brace.
     */
    @Override
    public ActivitiesJson parse(JsonParser jsonParser) throws IOException {
        ActivitiesJson instance = new ActivitiesJson();
        // A fresh parser has no current token yet, so it is advanced once to reach the value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Anything but an object, such as null, a number or an array, yields null; skipChildren
        // moves past a whole array so the caller's parser stays in step, and it does nothing for a
        // scalar.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass starts on a key: its name is read, the parser moves to the value, and
        // parseField consumes that value. The loop stops only on this object's own closing brace,
        // because nested objects and arrays are consumed or skipped before the next nextToken
        // call.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips any structured value that parseField left unread, for example an object under
            // a key nothing recognises, or an object given where a string such as title was
            // expected. After a value that was fully consumed, the parser sits on a scalar or
            // closing token and this call does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    /**
     * Assigns one field from the value the parser is on; the caller must already have moved past
     * the key. JSON keys match field names except activitiesAttendLevel, which fills attendLevel,
     * and groupSMSNum, which fills groupSmsNum. A key matched here is never seen by the parent
     * mapper.
     */
    @Override
    public void parseField(ActivitiesJson instance, String fieldName, JsonParser jsonParser) throws IOException {
        // Enum and date fields are decoded by the type converter registered with LoganSquare for
        // that type, so the accepted JSON form is decided there.
        if ("activitiesAttendLevel".equals(fieldName)) {
            instance.attendLevel = getActivitiesMemberLevelConverter().parse(jsonParser);
        } else if ("activitiesThirdInfo".equals(fieldName)) {
            instance.activitiesThirdInfo = ACTIVITIES_THIRD_INFO_JSON_MAPPER.parse(jsonParser);
        } else if ("activitiesTimeStatus".equals(fieldName)) {
            // Boxed numeric fields become null only for an explicit JSON null. Any other token
            // goes through Jackson's lenient getValueAsInt, so the string "12" gives 12, while
            // text that is not a number, or an object, gives 0 rather than an error. The Long,
            // Double and Boolean fields below follow the same pattern.
            instance.activitiesTimeStatus = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("addr".equals(fieldName)) {
            // String fields use getValueAsString(null): a JSON null, object or array gives null,
            // while numbers and booleans come back as their text, so 5 becomes "5".
            instance.addr = jsonParser.getValueAsString(null);
        } else if ("adultInsurancePrices".equals(fieldName)) {
            // A list field is built only from a JSON array; any other value, including null, sets
            // the field to null. The loop reads elements until the array's closing bracket, so the
            // parser ends on END_ARRAY and the skipChildren in parse has nothing left to skip.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element is handed to the nested mapper while the parser sits on that
                    // element's first token, and whatever it returns, null included, is added in
                    // order.
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.adultInsurancePrices = arrayList;
            } else {
                // Overwrites any value already in the field, so reusing an instance does not keep
                // a stale list.
                instance.adultInsurancePrices = null;
            }
        } else if ("adultLimit".equals(fieldName)) {
            instance.adultLimit = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("adultPrices".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.adultPrices = arrayList;
            } else {
                instance.adultPrices = null;
            }
        } else if ("alreadyAttend".equals(fieldName)) {
            instance.alreadyAttend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("attendAudited".equals(fieldName)) {
            instance.attendAudited = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("attendRemarkEmptyTip".equals(fieldName)) {
            instance.attendRemarkEmptyTip = jsonParser.getValueAsString(null);
        } else if ("audited".equals(fieldName)) {
            instance.audited = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("canceled".equals(fieldName)) {
            instance.canceled = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("chargeFee".equals(fieldName)) {
            // chargeFee is read as a double and narrowed to Float, so digits beyond float
            // precision are lost; 0.1 is stored as the nearest float value.
            instance.chargeFee = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? new Float(jsonParser.getValueAsDouble()) : null;
        } else if ("childInsurancePrices".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.childInsurancePrices = arrayList;
            } else {
                instance.childInsurancePrices = null;
            }
        } else if ("childLimit".equals(fieldName)) {
            instance.childLimit = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("childPrices".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(ACTIVITIES_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.childPrices = arrayList;
            } else {
                instance.childPrices = null;
            }
        } else if ("contactNumber".equals(fieldName)) {
            instance.contactNumber = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        } else if ("deadline".equals(fieldName)) {
            // deadline, endTime, enrollStartTime, releaseTime, serverTime, startTime and
            // updateTime all share one cached Date converter.
            instance.deadline = getDateConverter().parse(jsonParser);
        } else if ("description".equals(fieldName)) {
            instance.description = jsonParser.getValueAsString(null);
        } else if ("endTime".equals(fieldName)) {
            instance.endTime = getDateConverter().parse(jsonParser);
        } else if ("enrollStartTime".equals(fieldName)) {
            instance.enrollStartTime = getDateConverter().parse(jsonParser);
        } else if ("followCount".equals(fieldName)) {
            instance.followCount = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        } else if ("forceAgeLimit".equals(fieldName)) {
            instance.forceAgeLimit = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("groupSMSNum".equals(fieldName)) {
            instance.groupSmsNum = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("groups".equals(fieldName)) {
            // Nested objects such as groups, type, user and activitiesThirdInfo are parsed whole
            // by their own mapper, and its result, null included, replaces the field.
            instance.groups = GROUPS_JSON_MAPPER.parse(jsonParser);
        } else if ("hasPriceInfo".equals(fieldName)) {
            instance.hasPriceInfo = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("images".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(IMAGE_JSON_MAPPER.parse(jsonParser));
                }
                instance.images = arrayList;
            } else {
                instance.images = null;
            }
        } else if ("intro".equals(fieldName)) {
            instance.intro = jsonParser.getValueAsString(null);
        } else if ("lat".equals(fieldName)) {
            instance.lat = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
        } else if ("lng".equals(fieldName)) {
            instance.lng = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
        } else if ("maxChildAge".equals(fieldName)) {
            instance.maxChildAge = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("maxPointsDeduction".equals(fieldName)) {
            instance.maxPointsDeduction = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("minChildAge".equals(fieldName)) {
            instance.minChildAge = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("minPrice".equals(fieldName)) {
            instance.minPrice =  jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Double.valueOf(jsonParser.getValueAsDouble()) : null;
        } else if ("needCharge".equals(fieldName)) {
            instance.needCharge = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("parentId".equals(fieldName)) {
            instance.parentId = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
        } else if ("place".equals(fieldName)) {
            instance.place = jsonParser.getValueAsString(null);
        } else if ("privacy".equals(fieldName)) {
            instance.privacy = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("recommend".equals(fieldName)) {
            instance.recommend = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("releaseTime".equals(fieldName)) {
            instance.releaseTime = getDateConverter().parse(jsonParser);
        } else if ("serverTime".equals(fieldName)) {
            instance.serverTime = getDateConverter().parse(jsonParser);
        } else if ("source".equals(fieldName)) {
            // source, userAttentionStatus and userLimitType each use their own enum converter, so
            // how an unrecognised value is treated is decided by that converter.
            instance.source = getActivitiesSourceTypeConverter().parse(jsonParser);
        } else if ("startTime".equals(fieldName)) {
            instance.startTime = getDateConverter().parse(jsonParser);
        } else if ("subject".equals(fieldName)) {
            instance.subject = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("tags".equals(fieldName)) {
            // For tags and warning, each element is read as text: a JSON null element is kept as a
            // null entry, and a number becomes its text. Example: ["a", null, 3] gives ["a", null,
            // "3"].
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(jsonParser.getValueAsString(null));
                }
                instance.tags = arrayList;
            } else {
                instance.tags = null;
            }
        } else if ("thirdInfo".equals(fieldName)) {
            instance.thirdInfo = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("ticketPrice".equals(fieldName)) {
            instance.ticketPrice = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("ticketPrices".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(ACTIVITIES_TICKET_PRICE_JSON_MAPPER.parse(jsonParser));
                }
                instance.ticketPrices = arrayList;
            } else {
                instance.ticketPrices = null;
            }
        } else if ("title".equals(fieldName)) {
            instance.title = jsonParser.getValueAsString(null);
        } else if ("type".equals(fieldName)) {
            instance.type = ACTIVITIES_TYPE_JSON_MAPPER.parse(jsonParser);
        } else if ("updateTime".equals(fieldName)) {
            instance.updateTime = getDateConverter().parse(jsonParser);
        } else if ("user".equals(fieldName)) {
            instance.user = USER_JSON_MAPPER.parse(jsonParser);
        } else if ("userAttentionStatus".equals(fieldName)) {
            instance.userAttentionStatus = getActivitiesAttendStatusConverter().parse(jsonParser);
        } else if ("userFollowed".equals(fieldName)) {
            instance.userFollowed = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Boolean.valueOf(jsonParser.getValueAsBoolean()) : null;
        } else if ("userLimit".equals(fieldName)) {
            instance.userLimit = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Integer.valueOf(jsonParser.getValueAsInt()) : null;
        } else if ("userLimitType".equals(fieldName)) {
            instance.userLimitType = getActivitiesAudienceConverter().parse(jsonParser);
        } else if ("warning".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList arrayList = new ArrayList();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(jsonParser.getValueAsString(null));
                }
                instance.warning = arrayList;
            } else {
                instance.warning = null;
            }
        } else {
            // Keys not matched above, such as the base entity's own fields, go to the
            // BaseLongEntityJson mapper with the parser still on the value. If that mapper leaves
            // an object or array unread, the skipChildren in parse steps over it.
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    /**
     * Writes the object's non-null fields as JSON. When writeStartAndEnd is false the caller owns
     * the braces, which is how this class adds the parent's fields into its own object. A null
     * field is left out rather than written as null; parse leaves an absent key at null, so the
     * value round-trips.
     */
    @Override
    public void serialize(ActivitiesJson object, JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }
        // Type converters receive the key and write it themselves, so no writeFieldName precedes
        // them, unlike the nested mappers below.
        if (object.attendLevel != null) {
            getActivitiesMemberLevelConverter().serialize(object.attendLevel, "activitiesAttendLevel", true, generator);
        }
        if (object.activitiesThirdInfo != null) {
            // The key is written first, then the nested mapper is called with writeStartAndEnd
            // true so the nested value gets its own braces.
            generator.writeFieldName("activitiesThirdInfo");
            ACTIVITIES_THIRD_INFO_JSON_MAPPER.serialize(object.activitiesThirdInfo, generator, true);
        }
        if (object.activitiesTimeStatus != null) {
            generator.writeNumberField("activitiesTimeStatus", object.activitiesTimeStatus.intValue());
        }
        if (object.addr != null) {
            generator.writeStringField("addr", object.addr);
        }
        // The raw List variable is reused for each ArrayList field, and elements are cast back to
        // their element type. An empty list still writes [] and so parses back as an empty list,
        // unlike an absent key, which stays null.
        List arrayList = object.adultInsurancePrices;
        if (arrayList != null) {
            generator.writeFieldName("adultInsurancePrices");
            generator.writeStartArray();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                ActivitiesPriceJson obj = (ActivitiesPriceJson) it.next();
                // Null elements are dropped rather than written as JSON null, so a three-element
                // list with a null in the middle serializes as two entries and parses back
                // shorter.
                if (obj != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.adultLimit != null) {
            generator.writeNumberField("adultLimit", object.adultLimit.intValue());
        }
        arrayList = object.adultPrices;
        if (arrayList != null) {
            generator.writeFieldName("adultPrices");
            generator.writeStartArray();
            Iterator it2 = arrayList.iterator();
            while (it2.hasNext()) {
                ActivitiesPriceJson obj2 = (ActivitiesPriceJson) it2.next();
                if (obj2 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj2, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.alreadyAttend != null) {
            generator.writeNumberField("alreadyAttend", object.alreadyAttend.intValue());
        }
        if (object.attendAudited != null) {
            generator.writeBooleanField("attendAudited", object.attendAudited.booleanValue());
        }
        if (object.attendRemarkEmptyTip != null) {
            generator.writeStringField("attendRemarkEmptyTip", object.attendRemarkEmptyTip);
        }
        if (object.audited != null) {
            generator.writeBooleanField("audited", object.audited.booleanValue());
        }
        if (object.canceled != null) {
            generator.writeBooleanField("canceled", object.canceled.booleanValue());
        }
        // Written with the float overload, matching the Float that parseField narrowed the value
        // to.
        if (object.chargeFee != null) {
            generator.writeNumberField("chargeFee", object.chargeFee.floatValue());
        }
        arrayList = object.childInsurancePrices;
        if (arrayList != null) {
            generator.writeFieldName("childInsurancePrices");
            generator.writeStartArray();
            Iterator it3 = arrayList.iterator();
            while (it3.hasNext()) {
                ActivitiesPriceJson obj3 = (ActivitiesPriceJson) it3.next();
                if (obj3 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj3, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.childLimit != null) {
            generator.writeNumberField("childLimit", object.childLimit.intValue());
        }
        arrayList = object.childPrices;
        if (arrayList != null) {
            generator.writeFieldName("childPrices");
            generator.writeStartArray();
            Iterator it4 = arrayList.iterator();
            while (it4.hasNext()) {
                ActivitiesPriceJson obj4 = (ActivitiesPriceJson) it4.next();
                if (obj4 != null) {
                    ACTIVITIES_PRICE_JSON_MAPPER.serialize(obj4, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.contactNumber != null) {
            generator.writeNumberField("contactNumber", object.contactNumber.longValue());
        }
        if (object.deadline != null) {
            getDateConverter().serialize(object.deadline, "deadline", true, generator);
        }
        if (object.description != null) {
            generator.writeStringField("description", object.description);
        }
        if (object.endTime != null) {
            getDateConverter().serialize(object.endTime, "endTime", true, generator);
        }
        if (object.enrollStartTime != null) {
            getDateConverter().serialize(object.enrollStartTime, "enrollStartTime", true, generator);
        }
        if (object.followCount != null) {
            generator.writeNumberField("followCount", object.followCount.longValue());
        }
        if (object.forceAgeLimit != null) {
            generator.writeBooleanField("forceAgeLimit", object.forceAgeLimit.booleanValue());
        }
        // The key is groupSMSNum, not the field name, so that parseField reads the value back into
        // groupSmsNum.
        if (object.groupSmsNum != null) {
            generator.writeNumberField("groupSMSNum", object.groupSmsNum.intValue());
        }
        if (object.groups != null) {
            generator.writeFieldName("groups");
            GROUPS_JSON_MAPPER.serialize(object.groups, generator, true);
        }
        if (object.hasPriceInfo != null) {
            generator.writeBooleanField("hasPriceInfo", object.hasPriceInfo.booleanValue());
        }
        arrayList = object.images;
        if (arrayList != null) {
            generator.writeFieldName("images");
            generator.writeStartArray();
            Iterator it5 = arrayList.iterator();
            while (it5.hasNext()) {
                ImageJson obj5 = (ImageJson) it5.next();
                if (obj5 != null) {
                    IMAGE_JSON_MAPPER.serialize(obj5, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.intro != null) {
            generator.writeStringField("intro", object.intro);
        }
        if (object.lat != null) {
            generator.writeNumberField("lat", object.lat.doubleValue());
        }
        if (object.lng != null) {
            generator.writeNumberField("lng", object.lng.doubleValue());
        }
        if (object.maxChildAge != null) {
            generator.writeNumberField("maxChildAge", object.maxChildAge.intValue());
        }
        if (object.maxPointsDeduction != null) {
            generator.writeNumberField("maxPointsDeduction", object.maxPointsDeduction.intValue());
        }
        if (object.minChildAge != null) {
            generator.writeNumberField("minChildAge", object.minChildAge.intValue());
        }
        if (object.minPrice != null) {
            generator.writeNumberField("minPrice", object.minPrice.doubleValue());
        }
        if (object.needCharge != null) {
            generator.writeBooleanField("needCharge", object.needCharge.booleanValue());
        }
        if (object.parentId != null) {
            generator.writeNumberField("parentId", object.parentId.longValue());
        }
        if (object.place != null) {
            generator.writeStringField("place", object.place);
        }
        if (object.privacy != null) {
            generator.writeNumberField("privacy", object.privacy.intValue());
        }
        if (object.recommend != null) {
            generator.writeBooleanField("recommend", object.recommend.booleanValue());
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
            generator.writeBooleanField("subject", object.subject.booleanValue());
        }
        arrayList = object.tags;
        if (arrayList != null) {
            generator.writeFieldName("tags");
            generator.writeStartArray();
            Iterator it6 = arrayList.iterator();
            while (it6.hasNext()) {
                // Null strings are skipped here too, so the ["a", null, "3"] that parseField can
                // produce is written back as ["a", "3"].
                String obj6 = (String) it6.next();
                if (obj6 != null) {
                    generator.writeString(obj6);
                }
            }
            generator.writeEndArray();
        }
        if (object.thirdInfo != null) {
            generator.writeBooleanField("thirdInfo", object.thirdInfo.booleanValue());
        }
        if (object.ticketPrice != null) {
            generator.writeBooleanField("ticketPrice", object.ticketPrice.booleanValue());
        }
        // ticketPrices is declared as a typed List, so a for-each loop is used, with the same
        // skipping of null entries.
        List<ActivitiesTicketPriceJson> ticketPrices = object.ticketPrices;
        if (ticketPrices != null) {
            generator.writeFieldName("ticketPrices");
            generator.writeStartArray();
            for (ActivitiesTicketPriceJson ticketPrice : ticketPrices) {
                if (ticketPrice != null) {
                    ACTIVITIES_TICKET_PRICE_JSON_MAPPER.serialize(ticketPrice, generator, true);
                }
            }
            generator.writeEndArray();
        }
        if (object.title != null) {
            generator.writeStringField("title", object.title);
        }
        if (object.type != null) {
            generator.writeFieldName("type");
            ACTIVITIES_TYPE_JSON_MAPPER.serialize(object.type, generator, true);
        }
        if (object.updateTime != null) {
            getDateConverter().serialize(object.updateTime, "updateTime", true, generator);
        }
        if (object.user != null) {
            generator.writeFieldName("user");
            USER_JSON_MAPPER.serialize(object.user, generator, true);
        }
        if (object.userAttentionStatus != null) {
            getActivitiesAttendStatusConverter().serialize(object.userAttentionStatus, "userAttentionStatus", true, generator);
        }
        if (object.userFollowed != null) {
            generator.writeBooleanField("userFollowed", object.userFollowed.booleanValue());
        }
        if (object.userLimit != null) {
            generator.writeNumberField("userLimit", object.userLimit.intValue());
        }
        if (object.userLimitType != null) {
            getActivitiesAudienceConverter().serialize(object.userLimitType, "userLimitType", true, generator);
        }
        arrayList = object.warning;
        if (arrayList != null) {
            generator.writeFieldName("warning");
            generator.writeStartArray();
            Iterator it7 = arrayList.iterator();
            while (it7.hasNext()) {
                String obj7 = (String) it7.next();
                if (obj7 != null) {
                    generator.writeString(obj7);
                }
            }
            generator.writeEndArray();
        }
        // The parent mapper writes the BaseLongEntityJson fields with writeStartAndEnd false, so
        // they land inside this object after the activity fields and before the closing brace.
        parentObjectMapper.serialize(object, generator, false);
        // Closes the object only when this call opened it, which keeps the braces balanced for
        // callers that passed false.
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }
}
