package com.dradarix.horcrux.utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells whether a name ending is a top-level domain, so text like "example.com" can be linked.
 */
public final class TopLevelDomainChecker {

    private static final Set<String> DOMAINS = new HashSet<>(Arrays.asList((
            // generic
            "com net org edu gov mil int info biz name pro mobi asia tel travel jobs coop aero museum "
            + "io co me tv cc im ai app dev xyz top site online tech store club shop blog cloud wiki "
            // country codes
            + "ac ad ae af ag ai al am ao aq ar as at au aw ax az ba bb bd be bf bg bh bi bj bm bn bo "
            + "br bs bt bw by bz ca cd cf cg ch ci ck cl cm cn cr cu cv cw cx cy cz de dj dk dm do dz "
            + "ec ee eg er es et eu fi fj fk fm fo fr ga gb gd ge gf gg gh gi gl gm gn gp gq gr gs gt "
            + "gu gw gy hk hm hn hr ht hu id ie il in iq ir is it je jm jo jp ke kg kh ki km kn kp kr "
            + "kw ky kz la lb lc li lk lr ls lt lu lv ly ma mc md mg mh mk ml mm mn mo mp mq mr ms mt "
            + "mu mv mw mx my mz na nc ne nf ng ni nl no np nr nu nz om pa pe pf pg ph pk pl pm pn pr "
            + "ps pt pw py qa re ro rs ru rw sa sb sc sd se sg sh si sk sl sm sn so sr ss st su sv sx "
            + "sy sz tc td tf tg th tj tk tl tm tn to tr tt tw tz ua ug uk us uy uz va vc ve vg vi vn "
            + "vu wf ws ye yt za zm zw").split(" ")));

    private TopLevelDomainChecker() {
    }

    public static boolean isTopLevelDomain(String name) {
        return name != null && DOMAINS.contains(name.toLowerCase(Locale.US));
    }
}
