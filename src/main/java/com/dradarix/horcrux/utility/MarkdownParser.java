/*
 * Turns Markdown-like message text into a styled Android CharSequence, with links, code, quotes,
 * mentions and channel references. parse resets the shared token list and unescapes the text.
 * parseBlocks then splits it recursively into blockquote, fence and paragraph tokens, and each
 * line's text goes through parseInline, which peels tokens off the front by trying the inline
 * patterns in a fixed order. buildSpannable then walks the tokens in order, appending text and
 * setting spans. For mentions and channels it looks up members and channels in Realm through the
 * current TeamContext. The token list is instance state rebuilt by every parse, so one instance
 * serves one parse at a time.
 */
package com.dradarix.horcrux.utility;

import android.graphics.Typeface;
import android.support.v4.util.SimpleArrayMap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.dradarix.horcrux.data.personal.TeamContext;
import com.dradarix.horcrux.data.personal.model.Channel;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.data.utility.ChannelHelper;
import com.dradarix.horcrux.data.utility.MemberHelper;
import com.dradarix.horcrux.base.span.BearyQuoteSpan;
import com.dradarix.horcrux.ui.util.BearyUrlSpan;
import com.dradarix.horcrux.ui.util.LineBackgroundColorSpan;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

/**
 * Markdown parser
 *
 * Rules: Define markdown syntax here as regex
 */
public class MarkdownParser {

    /**
     * Keys for the block patterns; parseBlocks tries them in the order Blockquote, Fences,
     * Paragraph, and the first match wins.
     */
    enum BlockType {
        Blockquote,
        Fences,
        Paragraph
    }

    /**
     * The order here is not the match order: parseInline tries Space, AutoLink, PhoneNumber, Url,
     * Tag, Code, Link, Bold, Italic, AutoUrl, AtMember, AtGroup, SharpGroup and then Text.
     */
    enum InlineType {
        Space,
        AutoLink,
        Url,
        AutoUrl,
        Tag,
        Link,
        Bold,
        Italic,
        Code,
        Text,

        AtMember,
        AtGroup,
        SharpGroup,
        PhoneNumber
    }

    /**
     * Keys of each token map; TYPE is always set, and which other keys are present depends on the
     * type.
     */
    enum TokenKeys {
        TYPE,
        LANG,
        VALUE,
        TITLE,
        HREF,
        MEMBER_ID,
        CHANNEL_NAME
    }

    private final SimpleArrayMap<BlockType, Pattern> blockPatterns;
    private final SimpleArrayMap<InlineType, Pattern> inlinePatterns;

    /**
     * Stays null until parse creates a fresh list, so parseBlocks and parseInline must only run
     * from parse.
     */
    private List<Map<TokenKeys, String>> tokens = null;

    public MarkdownParser() {
        blockPatterns = new SimpleArrayMap<>(4);
        // Matches one line starting with optional spaces and '>'; group 2 is the rest of that
        // line, and any newlines after it are consumed. Example: "> hi\n\nx" gives group 2 " hi"
        // and a whole match of "> hi\n\n".
        blockPatterns.put(BlockType.Blockquote, Pattern.compile("^( *>)([^\\n]+)\\n*"));
        // The \1 backreference means the closing fence must repeat the exact opening run, so ````
        // is not closed by ```. The lazy body stops at the first such run, and whitespace before
        // it is left out of group 3.
        blockPatterns.put(BlockType.Fences, Pattern.compile("^ *(`{3,}|~{3,}) *(\\S+)? *\\n([\\s\\S]+?)\\s*\\1 *(?:\\n+|$)"));
        // Needs at least one newline after the line, so a final line without one falls through to
        // the plain inline branch in parseBlocks.
        blockPatterns.put(BlockType.Paragraph, Pattern.compile("^([^\\n]*)(\\n+)"));


        inlinePatterns = new SimpleArrayMap<>(16);
        inlinePatterns.put(InlineType.Space, Pattern.compile("^ +"));
        inlinePatterns.put(InlineType.AutoLink, Pattern.compile("^<([^ >]+(@|:/)[^ >]+)>"));
        inlinePatterns.put(InlineType.Url, Pattern.compile("^(https?://[^\\s<（），？。！]+[^<.,:;\"')（），？。！\\]\\s])", Pattern.CASE_INSENSITIVE));
        // Group 2 is greedy and may contain dots, so group 3 is the last label. Example:
        // "mail.example.com/x" gives group 2 "mail.example", group 3 "com" and group 4 "/x"; group
        // 1 holds any leading quotes or backticks.
        inlinePatterns.put(InlineType.AutoUrl, Pattern.compile("^([\"'`]*)([\\w\\.@-]+)\\.(\\w+)([/?#][^<,:\"')\\]\\s]*)*"));
        // An HTML comment, or an opening or closing tag whose quoted attribute values may contain
        // '>'.
        inlinePatterns.put(InlineType.Tag, Pattern.compile("^<!--[\\s\\S]*?-->|^</?\\w+(?:\"[^\"]*\"|'[^']*'|[^'\">])*?>"));
        // [text](target "title") with an optional leading '!'. Group 1 is the text, group 2 the
        // raw inside of the parentheses, group 3 the target without angle brackets, and group 4
        // the quoted title.
        inlinePatterns.put(InlineType.Link, Pattern.compile("^!?\\[((?:\\[[^\\]]*\\]|[^\\[\\]]|\\](?=[^\\[]*\\]))*)\\]\\((\\s*<?([\\s\\S]*?)>?(?:\\s+['\"]([\\s\\S]*?)['\"])?\\s*)\\)"));

        // Either __x__ or **x**; the content lands in group 1 or group 2 depending on which
        // alternative matched, and it may not start or end with whitespace.
        inlinePatterns.put(InlineType.Bold, Pattern.compile("^__(?=\\S)([\\s\\S]*?\\S)__(?!_)|^\\*\\*(?=\\S)([\\s\\S]*?\\S)\\*\\*(?!\\*)"));
        // The closing marker may not be followed by a word character, so in "*a*b" the Italic
        // branch does not match at the first '*'.
        inlinePatterns.put(InlineType.Italic, Pattern.compile("^_(?![\\s_])([\\s\\S]*?\\S)_(?![_\\w])|^\\*(?![\\s\\*])([\\s\\S]*?\\S)\\*(?![\\*\\w])"));
        // The backtick run must close with a run of the same length, and the whitespace inside it
        // is trimmed out of group 2. Example: "`` a`b ``" gives "a`b".
        inlinePatterns.put(InlineType.Code, Pattern.compile("^(`+)\\s*([\\s\\S]*?[^`])\\s*\\1(?!`)"));
        // Lazily takes at least one character, up to the next character that could start another
        // token, an http(s) URL, a newline or the end. Underscore is not a stop character, so in
        // "a_b_" the underscores stay inside this text run.
        inlinePatterns.put(InlineType.Text, Pattern.compile("^[\\s\\S]+?(?=[#@\\\\<!\\[*`~ ]|https?://| *\\n|$)", Pattern.CASE_INSENSITIVE));

        // Group 1 includes the leading '=' of the id, so "@<==u1=>" yields "=u1".
        inlinePatterns.put(InlineType.AtMember, Pattern.compile("^@<=(=\\w+)=>"));
        inlinePatterns.put(InlineType.AtGroup, Pattern.compile("^@<-channel->"));
        // '#' followed by ASCII letters, digits, '_', '-' or characters in the CJK range given.
        inlinePatterns.put(InlineType.SharpGroup, Pattern.compile("^#([A-Za-z0-9_\\u4E00-\\u9FFF-]+)"));
        // Every alternative ends in $, so this only matches when the whole remaining string is the
        // number. After "call " has been consumed, "13812345678" matches, but the same digits
        // followed by more text do not.
        inlinePatterns.put(InlineType.PhoneNumber, Pattern.compile("^((17[0-1])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$|^(0\\d{2,3}-\\d{7,8})$|^(0\\d{3}\\d{7})$|^([1-9]\\d{6,7})$"));
    }

    /**
     * Consumes one block from the front of src, adds its tokens and recurses on the rest, so the
     * recursion depth grows with the number of lines.
     */
    private void parseBlocks(String src) {

        // An empty remainder ends the recursion.
        if (TextUtils.isEmpty(src)) return;

        Matcher match;

        if ((match = blockPatterns.get(BlockType.Blockquote).matcher(src)).find()) {
            // A quote line right after another one continues the same quote block
            if (tokens.size() > 0 && tokens.get(tokens.size() - 1).get(TokenKeys.TYPE).equals("blockquote_end")) {
                // Replaces the previous quote's end token with a newline text token. That quote's
                // start stays on the builder's stack, and the end token added below closes both
                // lines as one span. Example: "> a\n> b" gives start, " ", "a", "\n", " ", "b",
                // end.
                Map<TokenKeys, String> last = new HashMap<>();
                last.put(TokenKeys.TYPE, "text");
                last.put(TokenKeys.VALUE, "\n");
                tokens.set(tokens.size() - 1, last);
            } else {
                Map<TokenKeys, String> last = new HashMap<>();
                last.put(TokenKeys.TYPE, "blockquote_start");
                tokens.add(last);
            }

            // The quoted text is parsed again as blocks, so "> > x" yields a nested start/end
            // pair.
            parseBlocks(match.group(2));

            Map<TokenKeys, String> blockquoteEnd = new HashMap<>();
            blockquoteEnd.put(TokenKeys.TYPE, "blockquote_end");
            tokens.add(blockquoteEnd);

            // Continues after the quote line and the newlines it swallowed; those newlines produce
            // no linebreak tokens.
            parseBlocks(src.substring(match.group().length()));

        } else if ((match = blockPatterns.get(BlockType.Fences).matcher(src)).find()) {
            Map<TokenKeys, String> fence = new HashMap<>();
            fence.put(TokenKeys.TYPE, "fence");
            // LANG is null when no language word follows the fence, and buildSpannable does not
            // read it.
            fence.put(TokenKeys.LANG, match.group(2));
            fence.put(TokenKeys.VALUE, match.group(3));
            tokens.add(fence);

            parseBlocks(src.substring(match.group().length()));

        } else if ((match = blockPatterns.get(BlockType.Paragraph).matcher(src)).find()) {
            // The line's text without its newlines is tokenized inline.
            parseInline(match.group(1));
            // One newline gives one linebreak token, and two or more give exactly two, so runs of
            // blank lines collapse. Example: "a\n\n\nb" gives "a", two linebreaks, then "b".
            int lineBreak = match.group(2).length();
            Map<TokenKeys, String> linebreak = new HashMap<>();
            linebreak.put(TokenKeys.TYPE, "linebreak");
            tokens.add(linebreak);
            if (lineBreak > 1) {
                tokens.add(linebreak);
            }

            parseBlocks(src.substring(match.group().length()));

        } else {
            // The last line, which has no trailing newline, gets no linebreak token.
            parseInline(src);
            return;
        }
    }

    /**
     * Treats a group that did not take part (null) and an empty group alike; callers use it to
     * tell which alternative of a pattern matched.
     */
    private static boolean isGroupEmpty(Matcher match, int groupIndex) {
        String group = match.group(groupIndex);
        return group == null || group.equals("");
    }

    /**
     * Each branch consumes its match from the front of src, so the loop ends once src is used up.
     * Branch order decides ties: Code comes before Link, so brackets inside backticks stay code,
     * and Text comes last as the catch-all.
     */
    private void parseInline(String src) {
        Matcher match;
        while (src.length() > 0) {
            // Space
            if ((match = inlinePatterns.get(InlineType.Space).matcher(src)).find()) {
                Map<TokenKeys, String> text = new HashMap<>();
                text.put(TokenKeys.TYPE, "text");
                text.put(TokenKeys.VALUE, match.group());
                tokens.add(text);
                src = src.substring(match.group().length());
            // AutoLink
            } else if ((match = inlinePatterns.get(InlineType.AutoLink).matcher(src)).find()) {
                Map<TokenKeys, String> link = new HashMap<>();
                link.put(TokenKeys.TYPE, "link");
                link.put(TokenKeys.TITLE, match.group(1));
                link.put(TokenKeys.HREF, match.group(1));
                tokens.add(link);
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.PhoneNumber).matcher(src)).find()) {
                Map<TokenKeys, String> number = new HashMap<>();
                number.put(TokenKeys.TYPE, "phonenumber");
                number.put(TokenKeys.VALUE, match.group());
                tokens.add(number);
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.Url).matcher(src)).find()) {
                Map<TokenKeys, String> link = new HashMap<>();
                link.put(TokenKeys.TYPE, "link");
                link.put(TokenKeys.TITLE, match.group(1));
                link.put(TokenKeys.HREF, match.group(1));
                tokens.add(link);
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.Tag).matcher(src)).find()) {
                Map<TokenKeys, String> tag = new HashMap<>();
                tag.put(TokenKeys.TYPE, "tag");
                tag.put(TokenKeys.VALUE, match.group());
                tokens.add(tag);
                src = src.substring(match.group().length());
            // Code
            } else if ((match = inlinePatterns.get(InlineType.Code).matcher(src)).find()) {
                Map<TokenKeys, String> code = new HashMap<>();
                code.put(TokenKeys.TYPE, "code");
                code.put(TokenKeys.VALUE, match.group(2));
                tokens.add(code);
                src = src.substring(match.group().length());
            // Link
            } else if ((match = inlinePatterns.get(InlineType.Link).matcher(src)).find()) {
                // Uses group 3, the target with angle brackets stripped, when it is non-empty;
                // otherwise it uses the raw group 2.
                String href = isGroupEmpty(match, 3) ? match.group(2) : match.group(3);
                Map<TokenKeys, String> link = new HashMap<>();
                link.put(TokenKeys.TYPE, "link");
                link.put(TokenKeys.TITLE, match.group(1));
                link.put(TokenKeys.HREF, href);
                tokens.add(link);
                src = src.substring(match.group().length());
            // Bold
            } else if ((match = inlinePatterns.get(InlineType.Bold).matcher(src)).find()) {
                // Group 2 is set only by the ** alternative.
                String content = isGroupEmpty(match, 2) ? match.group(1) : match.group(2);
                Map<TokenKeys, String> strong = new HashMap<>();
                strong.put(TokenKeys.TYPE, "bold");
                strong.put(TokenKeys.VALUE, content);
                tokens.add(strong);
                src = src.substring(match.group().length());
            // Italic
            } else if ((match = inlinePatterns.get(InlineType.Italic).matcher(src)).find()) {
                String content = isGroupEmpty(match, 2) ? match.group(1) : match.group(2);
                Map<TokenKeys, String> italic = new HashMap<>();
                italic.put(TokenKeys.TYPE, "italic");
                italic.put(TokenKeys.VALUE, content);
                tokens.add(italic);
                src = src.substring(match.group().length());
            // AutoUrl, only when the last part is a known top-level domain
            } else if (((match = inlinePatterns.get(InlineType.AutoUrl).matcher(src)).find())
                    && TopLevelDomainChecker.isTopLevelDomain(match.group(3))) {
                // Leading quotes or backticks are emitted as plain text before the link.
                if (!isGroupEmpty(match, 1)) {
                    Map<TokenKeys, String> text = new HashMap<>();
                    text.put(TokenKeys.TYPE, "text");
                    text.put(TokenKeys.VALUE, match.group(1));
                    tokens.add(text);
                }

                if (match.group(2).indexOf('@') != -1) {
                    String title = match.group(2) + "." + match.group(3);
                    String href = "mailto:" + title;
                    Map<TokenKeys, String> link = new HashMap<>();
                    link.put(TokenKeys.TYPE, "link");
                    link.put(TokenKeys.TITLE, title);
                    link.put(TokenKeys.HREF, href);
                    tokens.add(link);
                    if (!isGroupEmpty(match, 4)) {
                        Map<TokenKeys, String> text = new HashMap<>();
                        text.put(TokenKeys.TYPE, "text");
                        text.put(TokenKeys.VALUE, match.group(4));
                        tokens.add(text);
                    }
                } else {
                    String title = match.group().substring(match.group(1).length());
                    String href = "http://" + title;
                    Map<TokenKeys, String> link = new HashMap<>();
                    link.put(TokenKeys.TYPE, "link");
                    link.put(TokenKeys.TITLE, title);
                    link.put(TokenKeys.HREF, href);
                    tokens.add(link);
                }
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.AtMember).matcher(src)).find()) {
                String memberId = match.group(1);
                Map<TokenKeys, String> member = new HashMap<>();
                member.put(TokenKeys.TYPE, "atmember");
                member.put(TokenKeys.MEMBER_ID, memberId);
                // VALUE keeps the raw markup, but buildSpannable shows the member's name instead.
                member.put(TokenKeys.VALUE, match.group());
                tokens.add(member);
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.AtGroup).matcher(src)).find()) {
                Map<TokenKeys, String> group = new HashMap<>();
                group.put(TokenKeys.TYPE, "atgroup");
                tokens.add(group);
                src = src.substring(match.group().length());
            } else if ((match = inlinePatterns.get(InlineType.SharpGroup).matcher(src)).find()) {
                Map<TokenKeys, String> sharp = new HashMap<>();
                sharp.put(TokenKeys.TYPE, "sharpchannel");
                // CHANNEL_NAME is the name without '#'; buildSpannable takes it from
                // VALUE.substring(1) instead.
                sharp.put(TokenKeys.CHANNEL_NAME, match.group(1));
                sharp.put(TokenKeys.VALUE, match.group());
                tokens.add(sharp);
                src = src.substring(match.group().length());
            // Text
            } else if ((match = inlinePatterns.get(InlineType.Text).matcher(src)).find()) {
                Map<TokenKeys, String> text = new HashMap<>();
                text.put(TokenKeys.TYPE, "text");
                text.put(TokenKeys.VALUE, match.group());
                tokens.add(text);
                src = src.substring(match.group().length());
            } else if (src.length() > 0) {
                Map<TokenKeys, String> text = new HashMap<>();
                text.put(TokenKeys.TYPE, "text");
                text.put(TokenKeys.VALUE, src);
                tokens.add(text);
                return;
            }
        }
    }

    private String vchannelLink(String vid) {
        return "internal:vchannel/" + vid;
    }

    /**
     * Span ranges are always taken after appending, as builder.length() minus the appended length.
     * vid names the channel the message is shown in, and only the atgroup and sharpchannel cases
     * use it.
     */
    private CharSequence buildSpannable(String vid) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Holds start offsets of open quotes; each blockquote_end pops the start pushed by its
        // matching blockquote_start, which is how nested quotes pair up.
        Stack<Integer> stackBlockQuote = new Stack<>();

        for (Map<TokenKeys, String> token : tokens) {
            String type = token.get(TokenKeys.TYPE);
            switch (type) {
                case "blockquote_start":
                    stackBlockQuote.push(builder.length());
                    break;
                case "blockquote_end":
                    int blockQuoteStart = stackBlockQuote.pop();
                    int blockQuoteEnd = builder.length();
                    // An empty quote gets neither a span nor a newline.
                    if (blockQuoteStart >= blockQuoteEnd)
                        break;
                    builder.setSpan(new BearyQuoteSpan(0xffecf0f1), blockQuoteStart, blockQuoteEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The quote pattern swallowed the line's newlines, so the quote ends its own
                    // line here.
                    builder.append("\n");
                    break;
                case "fence":
                    String fenceText = token.get(TokenKeys.VALUE);
                    builder.append(fenceText);
                    int fenceTextStart = builder.length() - fenceText.length();
                    int fenceTextEnd = builder.length();
                    builder.setSpan(new TypefaceSpan("monospace"), fenceTextStart, fenceTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(0xffe5704b), fenceTextStart, fenceTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Unlike inline code, the fence background spans whole lines, and a newline
                    // follows because the fence pattern consumed the trailing ones.
                    builder.setSpan(new LineBackgroundColorSpan(0xffecf0f1), fenceTextStart, fenceTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append("\n");
                    break;
                case "code": {
                    String codeText = token.get(TokenKeys.VALUE);
                    builder.append(codeText);
                    int codeTextStart = builder.length() - codeText.length();
                    int codeTextEnd = builder.length();
                    builder.setSpan(new TypefaceSpan("monospace"), codeTextStart, codeTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(0xffe5704b), codeTextStart, codeTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new BackgroundColorSpan(0xffecf0f1), codeTextStart, codeTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
                case "linebreak":
                    builder.append("\n");
                    break;

                case "bold":
                    String boldText = token.get(TokenKeys.VALUE);
                    builder.append(boldText);
                    int start = builder.length() - boldText.length();
                    int end = builder.length();
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "italic":
                    String italicText = token.get(TokenKeys.VALUE);
                    builder.append(italicText);
                    int italicTextStart = builder.length() - italicText.length();
                    int italicTextEnd = builder.length();
                    builder.setSpan(new StyleSpan(Typeface.ITALIC), italicTextStart, italicTextEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "link":
                    String title = token.get(TokenKeys.TITLE);
                    builder.append(title);
                    String href = token.get(TokenKeys.HREF);
                    int titleStart = builder.length() - title.length();
                    int titleEnd = builder.length();
                    builder.setSpan(new BearyUrlSpan(href), titleStart, titleEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "phonenumber":
                    String phoneNumber = token.get(TokenKeys.VALUE);
                    builder.append(phoneNumber);
                    int phoneNumberStart = builder.length() - phoneNumber.length();
                    int phoneNumberEnd = builder.length();
                    // The raw digits serve as the span target.
                    builder.setSpan(new BearyUrlSpan(phoneNumber), phoneNumberStart, phoneNumberEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;

                case "text":
                    builder.append(token.get(TokenKeys.VALUE));
                    break;

                case "atmember":
                    TeamContext teamContext = TeamContext.current();
                    // Without a current team the mention is dropped entirely; nothing is appended.
                    if (teamContext == null) break;
                    // A Realm is opened for each mention and closed after the span is set.
                    Realm realm = teamContext.realmInstance();
                    String content;
                    String memberId = token.get(TokenKeys.MEMBER_ID);
                    Member member = MemberHelper.INSTANCE.getMemberById(realm, memberId);
                    if (member == null) {
                        // A member id that cannot be found shows a fixed placeholder name with no
                        // link.
                        content = "@" + "deleted-chatbot";
                    } else {
                        content = "@" + member.getPriorName();
                    }
                    builder.append(content);
                    // A mention of the current user is highlighted instead of linked; other known
                    // members link to their vchannel.
                    if (TextUtils.equals(memberId, teamContext.getUid())) {
                        int selfStart = builder.length() - content.length();
                        int selfEnd = builder.length();
                        builder.setSpan(new BackgroundColorSpan(0xfffff5a9), selfStart, selfEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        int selfStart = builder.length() - content.length();
                        int selfEnd = builder.length();
                        if (member != null) {
                            builder.setSpan(new BearyUrlSpan(vchannelLink(member.getVchannelId())), selfStart, selfEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    realm.close();
                    break;
                case "atgroup":
                    if (TeamContext.current() == null) break;
                    Realm realm1 = TeamContext.current().realmInstance();
                    // Looks up the channel the message is shown in: "@all" is used for a general
                    // channel and "@group" otherwise.
                    Channel channel = ChannelHelper.INSTANCE.getChannelByVid(realm1, vid);

                    String forAll = "@group";
                    if (channel != null && channel.isGeneral()) {
                        forAll = "@all";
                    }

                    // Closed before appending, since only the general flag is needed.
                    realm1.close();

                    builder.append(forAll);
                    int startAtAll = builder.length() - forAll.length();
                    int endAtAll = builder.length();
                    builder.setSpan(new BackgroundColorSpan(0xfffff5a9), startAtAll, endAtAll, SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "sharpchannel":
                    String sharpGroup = token.get(TokenKeys.VALUE);
                    builder.append(sharpGroup);
                    // Without a current team, the reference stays as plain text.
                    if (TeamContext.current() == null) break;
                    Realm realm2 = TeamContext.current().realmInstance();
                    // Looks the channel up by name without the leading '#'.
                    Channel sharpChannel = ChannelHelper.INSTANCE.getChannelByName(realm2, sharpGroup.substring(1));
                    if (sharpChannel != null) {
                        Channel baseChannel = ChannelHelper.INSTANCE.getChannelByVid(realm2, vid);
                        // No link to the channel the message is shown in
                        if (baseChannel == null || !baseChannel.getId().equals(sharpChannel.getId())) {
                            int sharpStart = builder.length() - sharpGroup.length();
                            int sharpEnd = builder.length();
                            builder.setSpan(new BearyUrlSpan(vchannelLink(sharpChannel.getVchannelId())), sharpStart, sharpEnd, SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    realm2.close();
                    break;
                default:
                    // Tag tokens land here, so raw tag text is shown as written.
                    builder.append(token.get(TokenKeys.VALUE));
                    break;
            }
        }

        return builder;
    }

    /**
     * Entry point; each call discards the previous tokens.
     */
    public CharSequence parse(String text, String vid) {
        tokens = new ArrayList<>();

        String plainText = AppUtils.unescapeHtml(text);

        // Only one trailing newline is removed, so the last line carries no linebreak token.
        // Example: "hi\n" gives a single text token, while "hi\n\n" gives text plus one linebreak.
        if (plainText.endsWith("\n")) {
            plainText = plainText.substring(0, plainText.length() - 1);
        }

        parseBlocks(plainText);

        return buildSpannable(vid);
    }
}
