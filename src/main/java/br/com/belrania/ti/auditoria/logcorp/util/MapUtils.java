package br.com.belrania.ti.auditoria.logcorp.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Utilitários relacionados a manipulação de java.util.Map
 * 
 */
public class MapUtils {

	private static final Locale LOCALE_PTBR = new Locale("PT", "br");

	private static final NumberFormat DECIMAL_FORMAT = DecimalFormat
			.getInstance(LOCALE_PTBR);

	private static final String STRING_VAZIO = ""; //$NON-NLS-1$

	/**
	 * The RFC-822 standard defines mail message formats (it's sloppy at places,
	 * but in a very detailed way). To quote from the RFC:
	 * 
	 * date-time = [ day "," ] date time ; dd mm yy ; hh:mm:ss zzz
	 * 
	 * day = "Mon" / "Tue" / "Wed" / "Thu" / "Fri" / "Sat" / "Sun"
	 * 
	 * date = 1*2DIGIT month 2DIGIT ; day month year ; e.g. 20 Jun 82
	 * 
	 * month = "Jan" / "Feb" / "Mar" / "Apr" / "May" / "Jun" / "Jul" / "Aug" /
	 * "Sep" / "Oct" / "Nov" / "Dec"
	 * 
	 * time = hour zone ; ANSI and Military
	 * 
	 * hour = 2DIGIT ":" 2DIGIT [":" 2DIGIT] ; 00:00:00 - 23:59:59
	 * 
	 * zone = "UT" / "GMT" ; Universal Time ; North American : UT = "EST" / "EDT" /
	 * "CST" / "CDT" / "MST" / "MDT" / "PST" / "PDT" ; Military: Z = "A" = "B" =
	 * "C" = ... = "I" = "K" ; zone = (("+"/"-") 4DIGIT) ; Local differential ;
	 * hours and minutes
	 */
	public static final String RFC_822_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss Z";
	
	static {
		// Grouping off and unlimited fraction digits print numbers without thousands separators or
		// rounding, using the pt-BR comma as decimal mark, e.g. 1234.5 becomes "1234,5".
		DECIMAL_FORMAT.setGroupingUsed(false);
		DECIMAL_FORMAT.setMaximumFractionDigits(Integer.MAX_VALUE);
	}

	/**
	 * Converte um Map em string no formato de campos
	 * estruturados:
	 * 
	 * <pre>
	 * &lt;objeto&gt;
	 *  &lt;dado id=&quot;coo_auditoria&quot;&gt;10&lt;/dado&gt;
	 *  &lt;dado id=&quot;dat_auditoria&quot;&gt;
	 *    sex, 07 set 2007 16:53:40 -0300
	 *  &lt;/dado&gt;
	 *  &lt;dado id=&quot;dsc_mensagem_xml&quot;&gt;&lt;![CDATA[&lt;mensagem/&gt;]]&gt;
	 *  &lt;/dado&gt;
	 *  &lt;dado id=&quot;nom_aplicacao&quot;&gt;Gesca&lt;/dado&gt;
	 *  &lt;dado id=&quot;nom_funcionalidade&quot;&gt;
	 *    InterfaceComercializacao
	 *  &lt;/dado&gt;
	 * &lt;/objeto&gt;
	 * </pre>
	 * 
	 * @param map
	 *            <code>java.util.Map</code> para converter a string
	 * @return Map convertido em string
	 */
	public static String map2String(Map map) {

		if (map == null)
			return STRING_VAZIO;

		// Capacity is a size estimate of about 30 characters per entry; the buffer grows past it
		// when needed.
		StringBuffer sb = new StringBuffer(map.size() * 30);

		Map.Entry item;
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			item = (Map.Entry) it.next();

			final Object value = item.getValue();
			// Keys are appended with no escaping, so a key containing quotes or '<' is written as
			// is into the id attribute.
			sb.append("<dado id=\"").append(item.getKey()).append("\">") //$NON-NLS-2$
					.append(formattedStringOf(value)).append("</dado>"); //$NON-NLS-2$
		}
		// A null map gives an empty string, but an empty map gives "<objeto></objeto>".
		return new StringBuffer().append("<objeto>") //$NON-NLS-2$
				.append(sb.toString()).append("</objeto>") //$NON-NLS-2$
				.toString();
	}

	/**
	 * Faz a conversão do objeto passado como parâmetro em string seguindo o
	 * padrão de formato, dependendo do tipo da classe (Double, Float, Date) ou 
	 * a adição de caracteres especiais, como na criação do bloco CDATA.
	 * 
	 * @param value objeto para ser convertido em string
	 * @return representação do objeto passado no formato de string
	 */
	protected static String formattedStringOf(final Object value) {
		if (value == null)
			return STRING_VAZIO;

		else if (value instanceof Date) {
			final Date data = (Date) value;
			// A new SimpleDateFormat is built per call because that class is not thread-safe and
			// this method is static; the pt-BR locale gives Portuguese day and month names such as
			// "sex, 07 set".
			return new SimpleDateFormat(RFC_822_DATE_FORMAT, LOCALE_PTBR)
					.format(data);
		} else if (value instanceof Double) {
			return ((NumberFormat) DECIMAL_FORMAT.clone()).format(value);
		}

		else if (value instanceof Float) {
			// Goes through the String form of the Float so the decimal digits shown are the
			// float's own, e.g. 0.1f gives "0,1" instead of the widened double
			// 0.10000000149011612.
			return ((NumberFormat) DECIMAL_FORMAT.clone()).format(Double.parseDouble(value.toString()));
		}
		// looks for '<' OR '&' characters - if none are found, skips the block
		else if (value instanceof String) {
			final String string = (String) value;
			
			// Strings without '<' or '&', and strings already containing "]]>", are returned
			// unchanged, because a CDATA section cannot hold its own closing marker.
			if (!needsCDATA(string))
				return string;

			final String CDATA_INICIO = "<![CDATA["; //$NON-NLS-2$
			final String CDATA_FIM = "]]>"; //$NON-NLS-2$

			// verifies whether the given string already has cdata blocks
			if (string.indexOf(CDATA_INICIO) == -1
					&& string.indexOf(CDATA_FIM) == -1) {
				return new StringBuffer().append(CDATA_INICIO).append(string)
						.append(CDATA_FIM).toString();
			}
		}
			return value.toString();
	}

	private static boolean needsCDATA(String string) {
		return ((string.indexOf('<') != -1 || string.indexOf('&') != -1) && 
		(string.indexOf("]]>") == -1));
	}
}
