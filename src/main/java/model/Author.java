package model;

/** One row of the quotes query: an author and one of the author's quotes. */
public class Author {

	private String name;
	private String profession;

	public Author(int id, String name, String profession, int count, String image) {
		this.name = name;
		this.profession = profession;
	}

	public String getName() {
		return name;
	}

	/** The quote: the query passes it in this place. */
	public String getProfession() {
		return profession;
	}
}
