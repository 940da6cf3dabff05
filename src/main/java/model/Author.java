package model;

/** One row of the quotes query: an author and one of the author's quotes. */
public class Author {

	private String name;
	private String quote;

	public Author(int id, String name, String quote, int count, String image) {
		this.name = name;
		this.quote = quote;
	}

	public String getName() {
		return name;
	}

	public String getQuote() {
		return quote;
	}
}
