/*
 * Turns a single Set-Cookie style header string into a Cookie bean and offers two helpers that
 * work on such beans. parseCookie first reads the leading name and value, then walks the remaining
 * attributes in one index-driven loop, setting secure, expires, path and domain as it meets them.
 * It stops at the end of the header or at a comma reached between attributes. adjustExpiresTime
 * moves an already expired time forward, and getHttpDomin turns the cookie's domain into an http
 * URL.
 */
package com.taobao.daogoubao.thirdparty;

import android.net.http.AndroidHttpClient;

import com.taobao.daogoubao.bean.Cookie;

public class CookieUtils {

    // Private characters
    private static final char COMMA = ',';
    private static final char PATH_DELIM = '/';
    private static final char EQUAL = '=';
    private static final char QUESTION_MARK = '?';
    private static final char WHITE_SPACE = ' ';
    private static final char QUOTATION = '"';
    private static final char SEMICOLON = ';';
    private static final char PERIOD = '.';

    // Private strings
    private static final String EXPIRES = "expires";
    private static final String DOMAIN = "domain";
    private static final String PATH = "path";
    private static final String MAX_AGE = "max-age";
    private static final String SECURE = "secure";
    private static final String HTTP_ONLY = "httponly";

    private static final String HTTPS = "https";

    /**
     * Lengths of the two flag names, checked against the remaining header length before each
     * substring so the comparison never reads past the end.
     */
    private static final int SECURE_LENGTH = SECURE.length();
    private static final int HTTP_ONLY_LENGTH = HTTP_ONLY.length();

    /**
     * Longer cookie values are cut to this length.
     */
    private static final int MAX_COOKIE_LENGTH = 4096;

    /**
     * Returns the first cookie in the header only; anything after the comma that ends its
     * attributes is ignored. Returns null when the header is empty or only spaces, or when a
     * quoted value has no closing quote. The header must not be null, since its length is read
     * first.
     */
    public static Cookie parseCookie(String header) {
        int headerLength = header.length();
        int index = 0;

        while (index >= 0 && index < headerLength) {
            // skip leading white spaces
            if (header.charAt(index) == WHITE_SPACE) {
                index++;
                continue;
            }

            int matchSemiColon = header.indexOf(SEMICOLON, index);
            int matchEqual = header.indexOf(EQUAL, index);

            Cookie cookie = new Cookie();

            // The name=value form is chosen when an '=' exists and no ';' comes before it: for
            // "a=1; path=/" the '=' at 1 precedes the ';' at 3, giving name "a"; for "flag; x=1"
            // the ';' at 4 comes first, so the else branch stores name "flag" with a null value.
            if ((matchSemiColon == -1 || matchSemiColon >= matchEqual) && matchEqual != -1) {
                cookie.name = header.substring(index, matchEqual);

                // a quoted value may contain ';', so look for the semicolon
                // after the closing quote
                if (matchEqual < headerLength - 1
                        && header.charAt(matchEqual + 1) == QUOTATION) {
                    // Moving index to the closing quote makes the next ';' search start past the
                    // quoted text, so for a="x;y"; the inner ';' is not taken as the end of the
                    // value.
                    index = header.indexOf(QUOTATION, matchEqual + 2);
                    if (index == -1) {
                        break;
                    }
                }

                // Without a quote, index is still the name start, so this finds the same ';' as
                // before; with none, the value runs to the end of the header.
                matchSemiColon = header.indexOf(SEMICOLON, index);
                if (matchSemiColon == -1) {
                    matchSemiColon = headerLength;
                }

                // Error check. If the value being parsed exceeds the max value, cut
                // it.
                if ((matchSemiColon - matchEqual) > MAX_COOKIE_LENGTH) {
                    cookie.value = header.substring(matchEqual + 1, matchEqual + 1 + MAX_COOKIE_LENGTH);
                } else if (((matchEqual + 1) == matchSemiColon) || (matchSemiColon < matchEqual)) {
                    cookie.value = "";
                } else {
                    cookie.value = header.substring(matchEqual + 1, matchSemiColon);
                }
            } else {
                if (matchSemiColon == -1) {
                    matchSemiColon = headerLength;
                }
                cookie.name = header.substring(index, matchSemiColon);
                cookie.value = null;
            }

            index = matchSemiColon;

            // Scans the attributes: spaces and ';' are skipped, a ',' ends this cookie, secure and
            // httponly are flags with an optional '=', and any other token is read as name=value
            // up to the next ';' or ','.
            while (true) {
                if (index >= 0 && index < headerLength) {
                    if (header.charAt(index) == WHITE_SPACE || header.charAt(index) == SEMICOLON) {
                        index++;
                        continue;
                    }

                    // Sometimes they'll be a "," following the expiration value.
                    // Move past it
                    if (header.charAt(index) == COMMA) {
                        index++;
                        break;
                    }

                    if (headerLength - index >= SECURE_LENGTH
                            && header.substring(index, index + SECURE_LENGTH).equalsIgnoreCase(SECURE)) {
                        index += SECURE_LENGTH;
                        cookie.secure = true;

                        if (index == headerLength) {
                            break;
                        }

                        // Check if the next character is a '='. If it is, then
                        // eat the
                        // equal sign.
                        if (header.charAt(index) == EQUAL) {
                            index++;
                        }

                        continue;
                    } else {
                        if (headerLength - index >= HTTP_ONLY_LENGTH
                                && header.substring(index, index + HTTP_ONLY_LENGTH)
                                        .equalsIgnoreCase(HTTP_ONLY)) {
                            // httponly is skipped, the flag is not kept
                            index += HTTP_ONLY_LENGTH;

                            if (index == headerLength) {
                                break;
                            }

                            if (header.charAt(index) == EQUAL) {
                                index++;
                            }

                            continue;
                        } else {
                            matchEqual = header.indexOf(EQUAL, index);
                            // No further '=' means no more name=value attributes; setting index to
                            // the header length makes the next pass fail the bounds check and
                            // reach the final break.
                            if (matchEqual <= 0) {
                                // no more attributes
                                index = headerLength;
                                continue;
                            }

                            String name = header.substring(index, matchEqual);
                            name = name.toLowerCase();

                            // If parsing out the date, need to
                            // account for the fact that there will be
                            // a comma in the middle of it. Therefore need to
                            // skip over.
                            if (name.equals(EXPIRES)) {
                                // For expires=Wed, ... the comma sits 4 characters after the '=',
                                // within the 10-character limit, so the value's end is searched
                                // after it and the date is not cut at the weekday.
                                int commaIndex = header.indexOf(COMMA, matchEqual);
                                if (commaIndex != -1) {
                                    if ((commaIndex - matchEqual) <= 10) {
                                        index = commaIndex + 1;
                                    }
                                }
                            }

                            int semiColonIndex = header.indexOf(SEMICOLON, index);
                            int commaIndex = header.indexOf(COMMA, index);

                            int endIndex;

                            // The value ends at the nearer of ';' and ','; index is left on that
                            // character so the next pass either skips a ';' or stops this cookie
                            // at a ','.
                            if (semiColonIndex == -1 && commaIndex == -1) {
                                index = headerLength;
                                endIndex = index;
                            } else if (semiColonIndex == -1) {
                                endIndex = index = commaIndex;
                            } else if (commaIndex == -1) {
                                endIndex = index = semiColonIndex;
                            } else {
                                index = Math.min(semiColonIndex, commaIndex);
                                endIndex = index;
                            }

                            // Ignore embedded quote
                            String value = header.substring(matchEqual + 1, endIndex);
                            // A quoted value longer than two characters is cut to the text between
                            // the first pair of quotes, so a quoted /a becomes /a; a value that is
                            // only two quote marks is kept as is.
                            if (value.length() > 2 && value.charAt(0) == QUOTATION) {
                                int quotationIndex = value.indexOf(QUOTATION, 1);
                                if (quotationIndex > 0) {
                                    value = value.substring(1, quotationIndex);
                                }
                            }

                            if (name.equals(EXPIRES)) {
                                try {
                                    // On a bad date the parse failure is only logged and expires
                                    // keeps its earlier value.
                                    cookie.expires = AndroidHttpClient.parseDate(value);
                                } catch (IllegalArgumentException e) {
                                    LogUtil.logV("cookie", "illegal format for expires: "
                                            + value);
                                }
                            } else if (name.equals(MAX_AGE)) {
                                try {
                                    // max-age is in seconds, so max-age=60 sets expires to now
                                    // plus 60000 ms; since expires and max-age write the same
                                    // field, whichever appears later in the header wins.
                                    cookie.expires = System.currentTimeMillis()
                                            + (Long.parseLong(value) * 1000);
                                } catch (NumberFormatException e) {
                                    LogUtil.logV("cookie", "illegal format for max-age: "
                                            + value);
                                }
                            } else if (name.equals(PATH)) {
                                if (value.length() > 0) {
                                    cookie.path = value;
                                }
                            } else if (name.equals(DOMAIN)) {
                                // An empty domain, or one whose only period is the leading one,
                                // such as ".com", is cleared. One whose last part is numeric is
                                // not stored.
                                // Anything else is lowercased and given a leading '.', so
                                // "Example.COM" becomes ".example.com".
                                int index2 = value.lastIndexOf(PERIOD);
                                if (index2 == 0 || value.length() == 0) {
                                    cookie.domain = null;
                                } else {
                                    index2++;
                                    // a numeric last part means an IP address, which is not kept
                                    try {
                                        Integer.parseInt(value.substring(index2));
                                    } catch (NumberFormatException e1) {
                                        value = value.toLowerCase();
                                        if (value.charAt(0) != PERIOD) {
                                            value = PERIOD + value;
                                            index2++;
                                        }
                                        cookie.domain = value;
                                    }
                                }
                            }
                            continue;
                        }
                    }
                }
                break;
            }

            // The return sits inside the outer loop, so the first pass that meets a non-space
            // character builds and returns the cookie.
            return cookie;
        }

        return null;
    }

    /**
     * An expiry that is positive but already past is moved to four hours from now (4*60*60*1000 =
     * 14,400,000 ms); an expiry of zero or less, or one still in the future, is left unchanged.
     */
    public static void adjustExpiresTime(Cookie cookie) {
        long currenttime = System.currentTimeMillis();
        long cookietime = cookie.expires;
        if (currenttime > cookietime && cookietime > 0) {
            cookie.expires = currenttime + 4 * 60 * 60 * 1000;
        }
    }

    public static String getHttpDomin(Cookie cookie) {
        String domin = cookie.domain;
        String httpDomin = "";
        if (domin.startsWith(".")) {
            httpDomin = domin.substring(1);
        } else {
            httpDomin = domin;
        }
        httpDomin = "http://" + httpDomin;

        return httpDomin;
    }
}
