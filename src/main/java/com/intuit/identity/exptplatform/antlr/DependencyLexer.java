// Generated from Dependency.g4 by ANTLR 4.9.3
package com.intuit.identity.exptplatform.antlr;
import org.antlr.v4.runtime.Lexer;
import org.antlr.v4.runtime.CharStream;
import org.antlr.v4.runtime.Token;
import org.antlr.v4.runtime.TokenStream;
import org.antlr.v4.runtime.*;
import org.antlr.v4.runtime.atn.*;
import org.antlr.v4.runtime.dfa.DFA;
import org.antlr.v4.runtime.misc.*;

/**
 * Lexer for dependency specs: it yields the four punctuation tokens, TYPE (its text later goes to
 * DependencyTypeEnum.valueOf in DependencyListener), INT and WS.
 */
@SuppressWarnings({"all", "warnings", "unchecked", "unused", "cast"})
public class DependencyLexer extends Lexer {
	static { RuntimeMetaData.checkVersion("4.9.3", RuntimeMetaData.VERSION); }

	// One DFA per ATN decision, created in the last static block and shared by every lexer
	// instance, so predictions learned while lexing one spec speed up the next.
	protected static final DFA[] _decisionToDFA;
	protected static final PredictionContextCache _sharedContextCache =
		new PredictionContextCache();
	// T__0 to T__3 are '(', ':', ',' and ')' in the order of _LITERAL_NAMES; DependencyParser
	// declares the same numbers, and the two sets must stay equal or the parser misreads tokens.
	public static final int
		T__0=1, T__1=2, T__2=3, T__3=4, TYPE=5, INT=6, WS=7;
	public static String[] channelNames = {
		"DEFAULT_TOKEN_CHANNEL", "HIDDEN"
	};

	public static String[] modeNames = {
		"DEFAULT_MODE"
	};

	private static String[] makeRuleNames() {
		return new String[] {
			"T__0", "T__1", "T__2", "T__3", "TYPE", "INT", "WS"
		};
	}
	public static final String[] ruleNames = makeRuleNames();

	// Index 0 is null because token type 0 is unused; index n names token type n.
	private static String[] makeLiteralNames() {
		return new String[] {
			null, "'('", "':'", "','", "')'"
		};
	}
	private static final String[] _LITERAL_NAMES = makeLiteralNames();
	// Literal tokens have no symbolic name, so entries 1 to 4 are null here.
	private static String[] makeSymbolicNames() {
		return new String[] {
			null, null, null, null, null, "TYPE", "INT", "WS"
		};
	}
	private static final String[] _SYMBOLIC_NAMES = makeSymbolicNames();
	public static final Vocabulary VOCABULARY = new VocabularyImpl(_LITERAL_NAMES, _SYMBOLIC_NAMES);

	/**
	 * @deprecated Use {@link #VOCABULARY} instead.
	 */
	@Deprecated
	public static final String[] tokenNames;
	static {
		// Each entry takes the literal name first, then the symbolic name, else "<INVALID>": index
		// 2 gives "':'", index 6 gives "INT", index 0 gives "<INVALID>".
		tokenNames = new String[_SYMBOLIC_NAMES.length];
		for (int i = 0; i < tokenNames.length; i++) {
			tokenNames[i] = VOCABULARY.getLiteralName(i);
			if (tokenNames[i] == null) {
				tokenNames[i] = VOCABULARY.getSymbolicName(i);
			}

			if (tokenNames[i] == null) {
				tokenNames[i] = "<INVALID>";
			}
		}
	}

	@Override
	@Deprecated
	public String[] getTokenNames() {
		return tokenNames;
	}

	@Override

	public Vocabulary getVocabulary() {
		return VOCABULARY;
	}


	public DependencyLexer(CharStream input) {
		super(input);
		// The interpreter works from the static _ATN and the shared DFA and context caches, so
		// creating a lexer per spec is cheap.
		_interp = new LexerATNSimulator(this,_ATN,_decisionToDFA,_sharedContextCache);
	}

	@Override
	public String getGrammarFileName() { return "Dependency.g4"; }

	@Override
	public String[] getRuleNames() { return ruleNames; }

	@Override
	public String getSerializedATN() { return _serializedATN; }

	@Override
	public String[] getChannelNames() { return channelNames; }

	@Override
	public String[] getModeNames() { return modeNames; }

	@Override
	public ATN getATN() { return _ATN; }

	// Encodes the lexer's state machine; it must agree with the token constants and rule names
	// above, and hand edits break deserialization.
	public static final String _serializedATN =
		"\3\u608b\ua72a\u8133\ub9ed\u417c\u3be7\u7786\u5964\2\tC\b\1\4\2\t\2\4"+
		"\3\t\3\4\4\t\4\4\5\t\5\4\6\t\6\4\7\t\7\4\b\t\b\3\2\3\2\3\3\3\3\3\4\3\4"+
		"\3\5\3\5\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3"+
		"\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\3\6\5\6\66\n\6\3\7\6\7"+
		"9\n\7\r\7\16\7:\3\b\6\b>\n\b\r\b\16\b?\3\b\3\b\2\2\t\3\3\5\4\7\5\t\6\13"+
		"\7\r\b\17\t\3\2\4\3\2\62;\5\2\13\f\17\17\"\"\2G\2\3\3\2\2\2\2\5\3\2\2"+
		"\2\2\7\3\2\2\2\2\t\3\2\2\2\2\13\3\2\2\2\2\r\3\2\2\2\2\17\3\2\2\2\3\21"+
		"\3\2\2\2\5\23\3\2\2\2\7\25\3\2\2\2\t\27\3\2\2\2\13\65\3\2\2\2\r8\3\2\2"+
		"\2\17=\3\2\2\2\21\22\7*\2\2\22\4\3\2\2\2\23\24\7<\2\2\24\6\3\2\2\2\25"+
		"\26\7.\2\2\26\b\3\2\2\2\27\30\7+\2\2\30\n\3\2\2\2\31\32\7C\2\2\32\33\7"+
		"N\2\2\33\66\7N\2\2\34\35\7C\2\2\35\36\7P\2\2\36\66\7[\2\2\37 \7G\2\2 "+
		"!\7Z\2\2!\"\7E\2\2\"#\7N\2\2#$\7W\2\2$%\7F\2\2%&\7G\2\2&\'\7a\2\2\'(\7"+
		"C\2\2()\7N\2\2)\66\7N\2\2*+\7G\2\2+,\7Z\2\2,-\7E\2\2-.\7N\2\2./\7W\2\2"+
		"/\60\7F\2\2\60\61\7G\2\2\61\62\7a\2\2\62\63\7C\2\2\63\64\7P\2\2\64\66"+
		"\7[\2\2\65\31\3\2\2\2\65\34\3\2\2\2\65\37\3\2\2\2\65*\3\2\2\2\66\f\3\2"+
		"\2\2\679\t\2\2\28\67\3\2\2\29:\3\2\2\2:8\3\2\2\2:;\3\2\2\2;\16\3\2\2\2"+
		"<>\t\3\2\2=<\3\2\2\2>?\3\2\2\2?=\3\2\2\2?@\3\2\2\2@A\3\2\2\2AB\b\b\2\2"+
		"B\20\3\2\2\2\6\2\65:?\3\b\2\2";
	// Static initializers run in textual order, so _ATN has to come after _serializedATN to see a
	// filled string.
	public static final ATN _ATN =
		new ATNDeserializer().deserialize(_serializedATN.toCharArray());
	static {
		// This block has to follow _ATN for the same reason; the array gets one slot per decision
		// of the deserialized ATN.
		_decisionToDFA = new DFA[_ATN.getNumberOfDecisions()];
		for (int i = 0; i < _ATN.getNumberOfDecisions(); i++) {
			_decisionToDFA[i] = new DFA(_ATN.getDecisionState(i), i);
		}
	}
}
