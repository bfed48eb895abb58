/*
 * Checks LoganSquare mapping of the JSON entities, both parsing and serializing. The enum
 * converter and the entity wrapper's converter are registered once for the class, and every test
 * that touches `EntityKind` or `EntityJsonWrapper` depends on that. The cases cover paging with
 * unknown keys and nulls, a single result under a renamed key, wrappers whose entity comes before
 * or after its type, nulls left out on output, and maps of lists.
 */
package com.evretro.entity.json;

import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.typeconverters.EnumValueTypeConverter;
import com.evretro.entity.json.activities.ActivitiesAttendCalendarQueryJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormJson;
import com.evretro.entity.json.activities.ActivitiesAttendFormMemberJson;
import com.evretro.entity.json.user.UserJson;
import com.evretro.entity.json.user.UserSingleJson;
import com.evretro.entity.json.works.WorksCollectionWithEntityJson;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JsonMappersTest {

    @BeforeClass
    public static void registerEnums() {
        // `EntityKind` is written and read as its enum value. The wrapper gets its own converter,
        // which reads `type` and `entity` in either order.
        LoganSquare.registerTypeConverter(EntityKind.class, new EnumValueTypeConverter<>(EntityKind.class));
        LoganSquare.registerTypeConverter(EntityJsonWrapper.class, new EntityJsonWrapperConverter());
    }

    @Test
    public void pageOfUsersKeepsPagingNullsAndNestedImages() throws Exception {
        // The "extra" key is unknown and skipped. `results` holds a full user, a JSON null and an
        // empty object, which shows three different ways fields end up set.
        BaseQueryPageJson<UserJson> page = LoganSquare.parse(
                "{\"code\":0,\"pageNo\":2,\"pageSize\":10,\"totalPages\":3,\"totalCount\":25,\"extra\":{\"a\":[1]},"
                        + "\"results\":[{\"id\":7,\"nickName\":\"Ann\",\"avatar\":{\"url\":\"u\",\"smallUrl\":\"s\"},\"points\":null},null,{}]}",
                new ParameterizedType<BaseQueryPageJson<UserJson>>() {});
        assertEquals(2, page.pageNo);
        assertEquals(25L, page.totalCount);
        assertNull(page.msg);
        assertEquals(3, page.results.size());
        UserJson ann = page.results.get(0);
        assertEquals(Long.valueOf(7), ann.id);
        assertEquals("s", ann.avatar.smallUrl);
        assertNull(ann.avatar.largeUrl);
        // An explicit JSON null overrides the field's default, while the empty third object below
        // keeps the default 0.
        assertNull(ann.points);
        // A null element in the array stays a null entry, so the list keeps all 3 slots.
        assertNull(page.results.get(1));
        // a missing key leaves the field's own default
        assertEquals(Integer.valueOf(0), page.results.get(2).points);
    }

    @Test
    public void singleUserRoundTripsThroughTheResultKey() throws Exception {
        UserSingleJson single = new UserSingleJson();
        single.code = 3;
        single.user = new UserJson();
        single.user.nickName = "Bo";
        String json = LoganSquare.serialize(single);
        // The user is written under "result", not under the field's name. Its unset fields are
        // left out, but `points` is written because it defaults to 0 rather than null.
        assertEquals("{\"result\":{\"nickName\":\"Bo\",\"points\":0},\"code\":3}", json);
        UserSingleJson back = LoganSquare.parse(json, UserSingleJson.class);
        assertEquals(3, back.code);
        assertEquals("Bo", back.user.nickName);
    }

    @Test
    public void wrapperReadsTheEntityBeforeOrAfterItsType() throws Exception {
        String user = "{\"id\":5,\"nickName\":\"Cy\"}";
        // The type comes before the entity.
        EntityJsonWrapper typeFirst = LoganSquare.parse("{\"type\":\"USER\",\"entity\":" + user + "}", EntityJsonWrapper.class);
        // Here the entity comes before its type, with an unknown key between them, inside another
        // object's field, so the converter must keep the raw entity until the type arrives.
        WorksCollectionWithEntityJson works = LoganSquare.parse(
                "{\"relateEntity\":{\"entity\":" + user + ",\"other\":1,\"type\":\"USER\"}}", WorksCollectionWithEntityJson.class);
        EntityJsonWrapper entityFirst = works.relateEntity;
        assertEquals("Cy", ((UserJson) typeFirst.entity).nickName);
        assertEquals("Cy", ((UserJson) entityFirst.entity).nickName);
        assertEquals(Long.valueOf(5), ((UserJson) entityFirst.entity).id);
    }

    @Test
    public void wrapperWithoutAnEntityKeepsNoneFromTheRowBefore() throws Exception {
        // The first row sets an entity; the second has an explicit null, which must not reuse the
        // first row's entity.
        List<EntityJsonWrapper> rows = LoganSquare.parseList(
                "[{\"entity\":{\"id\":5,\"nickName\":\"Cy\"},\"type\":\"WORKS_COLLECTION\"},{\"type\":\"USER\",\"entity\":null}]",
                EntityJsonWrapper.class);
        assertEquals(EntityKind.USER, rows.get(1).type);
        assertNull(rows.get(1).entity);
    }

    @Test
    public void attendFormWritesMembersAndLeavesOutNulls() throws Exception {
        ActivitiesAttendFormJson form = new ActivitiesAttendFormJson();
        form.mobile = 13800000000L;
        ActivitiesAttendFormMemberJson ticket = new ActivitiesAttendFormMemberJson();
        ticket.ticketPriceId = 4L;
        ticket.ticketCount = 2L;
        // The null element is left out of the written list, and unset fields of the form and
        // ticket are left out too.
        form.members = new ArrayList<>(Arrays.asList(ticket, null));
        assertEquals("{\"members\":[{\"ticketCount\":2,\"ticketPriceId\":4}],\"mobile\":13800000000}",
                LoganSquare.serialize(form));
    }

    @Test
    public void calendarMapsMonthsToDays() throws Exception {
        // A month mapped to null keeps its key with a null value rather than being dropped.
        ActivitiesAttendCalendarQueryJson calendar = LoganSquare.parse(
                "{\"code\":0,\"yearMonthDayMap\":{\"2024-05\":[3,17],\"2024-06\":null}}", ActivitiesAttendCalendarQueryJson.class);
        assertEquals(Arrays.asList(3, 17), calendar.yearMonthDayMap.get("2024-05"));
        assertTrue(calendar.yearMonthDayMap.containsKey("2024-06"));
        assertNull(calendar.yearMonthDayMap.get("2024-06"));
    }
}
